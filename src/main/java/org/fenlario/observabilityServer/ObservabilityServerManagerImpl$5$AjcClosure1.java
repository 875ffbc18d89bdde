package org.fenlario.observabilityServer;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

/**
 * Runs the reply handler with the reply captured in state slot 1; args supplies only the callback
 * instance.
 */
public class ObservabilityServerManagerImpl$5$AjcClosure1 extends AroundClosure {
    public ObservabilityServerManagerImpl$5$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = super.state;
        ObservabilityServerManagerImpl$5.run_aroundBody0((ObservabilityServerManagerImpl$5) args[0], (MessageReply) state[1]);
        return null;
    }
}
