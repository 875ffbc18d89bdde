/*
 * Lets the single-call around-advice proceed into success_aroundBody0 of
 * ObservabilityServerManagerImpl$3.
 */
package org.fenlario.observabilityServer;

import org.aspectj.runtime.internal.AroundClosure;

public class ObservabilityServerManagerImpl$3$AjcClosure1 extends AroundClosure {
    public ObservabilityServerManagerImpl$3$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = super.state;
        // The target comes from args[0], while the inventory is state[1], the second element of
        // the array the closure was built with.
        ObservabilityServerManagerImpl$3.success_aroundBody0((ObservabilityServerManagerImpl$3) args[0], (ObservabilityServerVmInventory) state[1]);
        return null;
    }
}
