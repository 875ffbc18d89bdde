/*
 * Inner closure of fail. The single-call aspect receives it, and on run it calls fail_aroundBody4,
 * the real body, with the callback from args[0] and the error from state[1].
 */
package org.fenlario.observabilityServer;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class ObservabilityServerManagerImpl$1newObservabilityServerJob$2$AjcClosure5 extends AroundClosure {
    public ObservabilityServerManagerImpl$1newObservabilityServerJob$2$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        ObservabilityServerManagerImpl$1newObservabilityServerJob$2.fail_aroundBody4((ObservabilityServerManagerImpl$1newObservabilityServerJob$2) args[0], (ErrorCode) state[1]);
        return null;
    }
}
