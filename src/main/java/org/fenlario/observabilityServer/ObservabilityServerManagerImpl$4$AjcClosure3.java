package org.fenlario.observabilityServer;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Outer success closure. It passes the captured inventory on to the step that applies the
 * single-call advice.
 */
public class ObservabilityServerManagerImpl$4$AjcClosure3 extends AroundClosure {
    public ObservabilityServerManagerImpl$4$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = super.state;
        ObservabilityServerManagerImpl$4.success_aroundBody2((ObservabilityServerManagerImpl$4) args[0], (ObservabilityServerVmInventory) state[1]);
        return null;
    }
}
