/*
 * Inner closure of the completion's done. The single-call aspect receives it, and on run it calls
 * done_aroundBody0 with the completion from args[0].
 */
package org.fenlario.observabilityServer;

import org.aspectj.runtime.internal.AroundClosure;

public class ObservabilityServerManagerImpl$1newObservabilityServerJob$2$1$AjcClosure1 extends AroundClosure {
    public ObservabilityServerManagerImpl$1newObservabilityServerJob$2$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        ObservabilityServerManagerImpl$1newObservabilityServerJob$2$1.done_aroundBody0((ObservabilityServerManagerImpl$1newObservabilityServerJob$2$1) args[0]);
        return null;
    }
}
