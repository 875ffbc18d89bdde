/*
 * Inner closure of success. The single-call aspect receives it, and on run it calls
 * success_aroundBody0, the real body, with the callback from args[0] and the VM inventory from
 * state[1].
 */
package org.fenlario.observabilityServer;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.appliancevm.ApplianceVmInventory;

public class ObservabilityServerManagerImpl$1newObservabilityServerJob$2$AjcClosure1 extends AroundClosure {
    public ObservabilityServerManagerImpl$1newObservabilityServerJob$2$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        ObservabilityServerManagerImpl$1newObservabilityServerJob$2.success_aroundBody0((ObservabilityServerManagerImpl$1newObservabilityServerJob$2) args[0], (ApplianceVmInventory) state[1]);
        return null;
    }
}
