/*
 * An around-advice closure for detachServiceFromObservabilityServer: run reads the manager, the
 * detach message, the ReturnValueCompletion and the join point from its captured state in that
 * order and calls the body. It always returns null, so results reach the caller only through the
 * completion.
 */
package org.fenlario.observabilityServer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;

public class ObservabilityServerManagerImpl$AjcClosure13 extends AroundClosure {
    public ObservabilityServerManagerImpl$AjcClosure13(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ObservabilityServerManagerImpl.detachServiceFromObservabilityServer_aroundBody12((ObservabilityServerManagerImpl) state[0], (APIDetachServiceFromObservabilityServerMsg) state[1], (ReturnValueCompletion) state[2], (JoinPoint) state[3]);
        return null;
    }
}
