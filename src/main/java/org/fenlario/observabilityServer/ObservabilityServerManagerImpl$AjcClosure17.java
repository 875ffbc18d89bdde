/*
 * An around-advice closure for afterRefreshLoadBalancerListener: run reads the manager, a String
 * argument, a Completion and the join point from its captured state and calls the body. It returns
 * null, so the outcome is signalled only through the Completion.
 */
package org.fenlario.observabilityServer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;

public class ObservabilityServerManagerImpl$AjcClosure17 extends AroundClosure {
    public ObservabilityServerManagerImpl$AjcClosure17(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ObservabilityServerManagerImpl.afterRefreshLoadBalancerListener_aroundBody16((ObservabilityServerManagerImpl) state[0], (String) state[1], (Completion) state[2], (JoinPoint) state[3]);
        return null;
    }
}
