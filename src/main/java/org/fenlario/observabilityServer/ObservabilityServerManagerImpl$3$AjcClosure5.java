/*
 * Lets the single-call around-advice proceed into fail_aroundBody4 of
 * ObservabilityServerManagerImpl$3, which publishes the failed event.
 */
package org.fenlario.observabilityServer;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class ObservabilityServerManagerImpl$3$AjcClosure5 extends AroundClosure {
    public ObservabilityServerManagerImpl$3$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = super.state;
        // state[1] is the ErrorCode packed at construction. run returns null because the body it
        // calls is void.
        ObservabilityServerManagerImpl$3.fail_aroundBody4((ObservabilityServerManagerImpl$3) args[0], (ErrorCode) state[1]);
        return null;
    }
}
