package org.fenlario.observabilityServer;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

/**
 * Outer fail closure. It passes the captured error on to the step that applies the single-call
 * advice.
 */
public class ObservabilityServerManagerImpl$4$AjcClosure7 extends AroundClosure {
    public ObservabilityServerManagerImpl$4$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = super.state;
        ObservabilityServerManagerImpl$4.fail_aroundBody6((ObservabilityServerManagerImpl$4) args[0], (ErrorCode) state[1]);
        return null;
    }
}
