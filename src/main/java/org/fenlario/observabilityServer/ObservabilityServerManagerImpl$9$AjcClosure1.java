/*
 * An around-advice closure for the $9 done handler: run unpacks the handler and its data map from
 * the argument arrays, calls handle_aroundBody0 and returns null.
 */
package org.fenlario.observabilityServer;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public class ObservabilityServerManagerImpl$9$AjcClosure1 extends AroundClosure {
    public ObservabilityServerManagerImpl$9$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ObservabilityServerManagerImpl$9.handle_aroundBody0((ObservabilityServerManagerImpl$9) args[0], (Map) state[1]);
        return null;
    }
}
