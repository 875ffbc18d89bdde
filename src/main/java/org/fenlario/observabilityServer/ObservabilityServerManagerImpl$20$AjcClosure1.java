/*
 * Closure that forwards the object in run's first argument and the Map in its stored state slot 1
 * to ObservabilityServerManagerImpl$20.handle_aroundBody0.
 */
package org.fenlario.observabilityServer;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public class ObservabilityServerManagerImpl$20$AjcClosure1 extends AroundClosure {
   public ObservabilityServerManagerImpl$20$AjcClosure1(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = super.state;
      ObservabilityServerManagerImpl$20.handle_aroundBody0((ObservabilityServerManagerImpl$20)args[0], (Map)state[1]);
      return null;
   }
}
