/*
 * An around-advice closure for the manager's handling of APICreateObservabilityServerMsg: run
 * takes the manager, the message and the join point from its captured state, calls
 * handle_aroundBody6 and returns null.
 */
package org.fenlario.observabilityServer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ObservabilityServerManagerImpl$AjcClosure7 extends AroundClosure {
    public ObservabilityServerManagerImpl$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ObservabilityServerManagerImpl.handle_aroundBody6((ObservabilityServerManagerImpl) state[0], (APICreateObservabilityServerMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
