/*
 * Lets an around-advice proceed into run_aroundBody0 of ObservabilityServerManagerImpl$7$1 with
 * the cloud bus reply.
 */
package org.fenlario.observabilityServer;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class ObservabilityServerManagerImpl$7$1$AjcClosure1 extends AroundClosure {
    public ObservabilityServerManagerImpl$7$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = super.state;
        // The target is args[0], and the reply is state[1] from the constructor's array. null is
        // returned because the body is void.
        ObservabilityServerManagerImpl$7$1.run_aroundBody0((ObservabilityServerManagerImpl$7$1) args[0], (MessageReply) state[1]);
        return null;
    }
}
