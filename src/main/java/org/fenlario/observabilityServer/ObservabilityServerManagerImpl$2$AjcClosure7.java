/*
 * Closure used by AsyncBackupAspect's failure advice. It passes the completion from run's
 * arguments and the stored error code to onFailComplete.
 */
package org.fenlario.observabilityServer;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class ObservabilityServerManagerImpl$2$AjcClosure7 extends AroundClosure {
    public ObservabilityServerManagerImpl$2$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        ObservabilityServerManagerImpl$2.onFailComplete((ObservabilityServerManagerImpl$2)args[0], (ErrorCode)state[1]);
        return null;
    }
}
