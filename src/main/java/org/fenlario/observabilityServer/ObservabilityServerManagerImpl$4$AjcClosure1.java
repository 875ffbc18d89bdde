package org.fenlario.observabilityServer;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Innermost success closure. It gives the create body the inventory captured in state slot 1, not
 * anything from args.
 */
public class ObservabilityServerManagerImpl$4$AjcClosure1 extends AroundClosure {
    public ObservabilityServerManagerImpl$4$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = super.state;
        ObservabilityServerManagerImpl$4.success_aroundBody0((ObservabilityServerManagerImpl$4) args[0], (ObservabilityServerVmInventory) state[1]);
        return null;
    }
}
