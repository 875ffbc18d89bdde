/*
 * Outer closure of fail. The async backup aspect receives it, and on run it calls fail_aroundBody6
 * with the callback from args[0] and the error from state[1].
 */
package org.fenlario.observabilityServer;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class ObservabilityServerManagerImpl$1newObservabilityServerJob$2$AjcClosure7 extends AroundClosure {
    public ObservabilityServerManagerImpl$1newObservabilityServerJob$2$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        ObservabilityServerManagerImpl$1newObservabilityServerJob$2.fail_aroundBody6((ObservabilityServerManagerImpl$1newObservabilityServerJob$2) args[0], (ErrorCode) state[1]);
        return null;
    }
}
