/*
 * Replays a rollback call that arrived through the static access$0 once AsyncSafeAspect proceeds.
 * It forwards the stored job and arguments to invokeCreateApplianceVmHaSpecRollBack, which then
 * calls the private instance method.
 */
package org.fenlario.observabilityServer;

import java.util.Iterator;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.appliancevm.ApplianceVmSpec;
import org.fenlario.header.core.NoErrorCompletion;

public class ObservabilityServerManagerImpl$1newObservabilityServerJob$AjcClosure3 extends AroundClosure {
    public ObservabilityServerManagerImpl$1newObservabilityServerJob$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slot order matches the array built in access$0, and state[0] is the job. The call
        // re-enters createApplianceVmHaSpecRollBack, so a rollback started through access$0 passes
        // the aspect's advice twice.
        ObservabilityServerManagerImpl$1newObservabilityServerJob.invokeCreateApplianceVmHaSpecRollBack((ObservabilityServerManagerImpl$1newObservabilityServerJob)state[0], (Iterator)state[1], (ApplianceVmSpec)state[2], (String)state[3], (String)state[4], (NoErrorCompletion)state[5], (JoinPoint)state[6]);
        return null;
    }
}
