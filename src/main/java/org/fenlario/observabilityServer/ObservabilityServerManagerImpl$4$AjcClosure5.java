package org.fenlario.observabilityServer;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

/**
 * Innermost fail closure. It gives the create fail body the error captured in state slot 1.
 */
public class ObservabilityServerManagerImpl$4$AjcClosure5 extends AroundClosure {
    public ObservabilityServerManagerImpl$4$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = super.state;
        ObservabilityServerManagerImpl$4.fail_aroundBody4((ObservabilityServerManagerImpl$4) args[0], (ErrorCode) state[1]);
        return null;
    }
}
