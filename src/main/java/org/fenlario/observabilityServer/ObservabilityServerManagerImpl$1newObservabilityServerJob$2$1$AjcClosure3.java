/*
 * Outer closure of the completion's done. The async backup aspect receives it, and on run it calls
 * done_aroundBody2, which adds the single-call layer.
 */
package org.fenlario.observabilityServer;

import org.aspectj.runtime.internal.AroundClosure;

public class ObservabilityServerManagerImpl$1newObservabilityServerJob$2$1$AjcClosure3 extends AroundClosure {
    public ObservabilityServerManagerImpl$1newObservabilityServerJob$2$1$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        ObservabilityServerManagerImpl$1newObservabilityServerJob$2$1.done_aroundBody2((ObservabilityServerManagerImpl$1newObservabilityServerJob$2$1) args[0]);
        return null;
    }
}
