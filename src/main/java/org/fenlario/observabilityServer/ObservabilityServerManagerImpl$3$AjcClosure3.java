/*
 * Lets the async-backup around-advice on success proceed into success_aroundBody2 of
 * ObservabilityServerManagerImpl$3.
 */
package org.fenlario.observabilityServer;

import org.aspectj.runtime.internal.AroundClosure;

public class ObservabilityServerManagerImpl$3$AjcClosure3 extends AroundClosure {
    public ObservabilityServerManagerImpl$3$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = super.state;
        // Casts args[0] to the outer completion and state[1], the constructor array's second
        // element, to the returned inventory.
        ObservabilityServerManagerImpl$3.success_aroundBody2((ObservabilityServerManagerImpl$3) args[0], (ObservabilityServerVmInventory) state[1]);
        return null;
    }
}
