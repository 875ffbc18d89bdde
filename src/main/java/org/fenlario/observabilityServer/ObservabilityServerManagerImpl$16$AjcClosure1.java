/*
 * Closure handed to the async backup aspect by the callback's run. When run, it calls
 * run_aroundBody0 with the callback from args[0] and the reply from state[1].
 */
package org.fenlario.observabilityServer;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class ObservabilityServerManagerImpl$16$AjcClosure1 extends AroundClosure {
    public ObservabilityServerManagerImpl$16$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        ObservabilityServerManagerImpl$16.run_aroundBody0((ObservabilityServerManagerImpl$16) args[0], (MessageReply) state[1]);
        return null;
    }
}
