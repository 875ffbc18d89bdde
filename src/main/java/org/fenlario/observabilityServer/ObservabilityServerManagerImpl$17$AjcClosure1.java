/*
 * Closure handed to the async backup aspect by the completion's done. When run, it calls
 * done_aroundBody0 with the completion from args[0] and the error list from state[1].
 */
package org.fenlario.observabilityServer;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCodeList;

public class ObservabilityServerManagerImpl$17$AjcClosure1 extends AroundClosure {
    public ObservabilityServerManagerImpl$17$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        ObservabilityServerManagerImpl$17.done_aroundBody0((ObservabilityServerManagerImpl$17) args[0], (ErrorCodeList) state[1]);
        return null;
    }
}
