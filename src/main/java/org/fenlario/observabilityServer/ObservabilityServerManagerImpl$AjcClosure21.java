/*
 * An around-advice closure for afterAttachNicRollback: run reads the manager, the VmNicInventory,
 * a NoErrorCompletion and the join point from its captured state in that order and calls the body.
 * It always returns null, so the caller learns of the finish only through the completion.
 */
package org.fenlario.observabilityServer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.vm.VmNicInventory;

public class ObservabilityServerManagerImpl$AjcClosure21 extends AroundClosure {
    public ObservabilityServerManagerImpl$AjcClosure21(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ObservabilityServerManagerImpl.afterAttachNicRollback_aroundBody20((ObservabilityServerManagerImpl) state[0], (VmNicInventory) state[1], (NoErrorCompletion) state[2], (JoinPoint) state[3]);
        return null;
    }
}
