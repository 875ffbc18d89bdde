/*
 * An around-advice closure for afterAttachNic: run reads the manager, the attached VmNicInventory,
 * a Completion and the join point from its captured state in that order and calls the body. It
 * returns null, so the outcome is signalled only through the Completion.
 */
package org.fenlario.observabilityServer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;
import org.fenlario.header.vm.VmNicInventory;

public class ObservabilityServerManagerImpl$AjcClosure19 extends AroundClosure {
    public ObservabilityServerManagerImpl$AjcClosure19(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ObservabilityServerManagerImpl.afterAttachNic_aroundBody18((ObservabilityServerManagerImpl) state[0], (VmNicInventory) state[1], (Completion) state[2], (JoinPoint) state[3]);
        return null;
    }
}
