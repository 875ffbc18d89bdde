/*
 * Replays a captured HA spec rollback call when AsyncSafeAspect's around advice proceeds. The
 * seven state slots are passed to createApplianceVmHaSpecRollBackBody in the order
 * createApplianceVmHaSpecRollBack stored them.
 */
package org.fenlario.observabilityServer;

import java.util.Iterator;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.appliancevm.ApplianceVmSpec;
import org.fenlario.header.core.NoErrorCompletion;

public class ObservabilityServerManagerImpl$1newObservabilityServerJob$AjcClosure1 extends AroundClosure {
   public ObservabilityServerManagerImpl$1newObservabilityServerJob$AjcClosure1(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      // The casts depend on that slot order: job, iterator, spec, offering UUID, HA UUID,
      // completion, join point. Storing them in any other order fails here with a
      // ClassCastException.
      ObservabilityServerManagerImpl$1newObservabilityServerJob.createApplianceVmHaSpecRollBackBody((ObservabilityServerManagerImpl$1newObservabilityServerJob)state[0], (Iterator)state[1], (ApplianceVmSpec)state[2], (String)state[3], (String)state[4], (NoErrorCompletion)state[5], (JoinPoint)state[6]);
      return null;
   }
}
