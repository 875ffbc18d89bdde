/*
 * An around-advice closure for the manager's handling of APIGetObservabilityServerServiceDataMsg:
 * run takes the manager, the message and the join point from its captured state, calls
 * handle_aroundBody0 and returns null.
 */
package org.fenlario.observabilityServer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ObservabilityServerManagerImpl$AjcClosure1 extends AroundClosure {
    public ObservabilityServerManagerImpl$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ObservabilityServerManagerImpl.handle_aroundBody0((ObservabilityServerManagerImpl) state[0], (APIGetObservabilityServerServiceDataMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
