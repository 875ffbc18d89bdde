/*
 * Closure that publishes a failure when the single-call advice proceeds. It takes the completion
 * from run's arguments and the error code from its stored state.
 */
package org.fenlario.observabilityServer;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class ObservabilityServerManagerImpl$2$AjcClosure5 extends AroundClosure {
    public ObservabilityServerManagerImpl$2$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        ObservabilityServerManagerImpl$2.onFailPublish((ObservabilityServerManagerImpl$2)args[0], (ErrorCode)state[1]);
        return null;
    }
}
