/*
 * An around-advice closure for the manager's handling of
 * APIDetachServiceFromObservabilityServerMsg: run takes the manager, the message and the join
 * point from its captured state, calls handle_aroundBody4 and returns null.
 */
package org.fenlario.observabilityServer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ObservabilityServerManagerImpl$AjcClosure5 extends AroundClosure {
    public ObservabilityServerManagerImpl$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ObservabilityServerManagerImpl.handle_aroundBody4((ObservabilityServerManagerImpl) state[0], (APIDetachServiceFromObservabilityServerMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
