/*
 * An around-advice closure for a lambda body in the manager: run reads the manager, a
 * VirtualRouterAsyncHttpCallMsg, a WhileCompletion and the join point from its captured state and
 * calls lambda$1_aroundBody22. It returns null, so the loop step signals progress only through the
 * WhileCompletion.
 */
package org.fenlario.observabilityServer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.network.service.virtualrouter.VirtualRouterAsyncHttpCallMsg;

public class ObservabilityServerManagerImpl$AjcClosure23 extends AroundClosure {
    public ObservabilityServerManagerImpl$AjcClosure23(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ObservabilityServerManagerImpl.lambda$1_aroundBody22((ObservabilityServerManagerImpl) state[0], (VirtualRouterAsyncHttpCallMsg) state[1], (WhileCompletion) state[2], (JoinPoint) state[3]);
        return null;
    }
}
