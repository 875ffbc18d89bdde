/*
 * Closure used by AsyncBackupAspect's success advice. It passes the completion from run's
 * arguments and the stored inventory to onSuccessComplete.
 */
package org.fenlario.observabilityServer;

import org.aspectj.runtime.internal.AroundClosure;

public class ObservabilityServerManagerImpl$2$AjcClosure3 extends AroundClosure {
    public ObservabilityServerManagerImpl$2$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        ObservabilityServerManagerImpl$2.onSuccessComplete((ObservabilityServerManagerImpl$2)args[0], (ObservabilityServerVmInventory)state[1]);
        return null;
    }
}
