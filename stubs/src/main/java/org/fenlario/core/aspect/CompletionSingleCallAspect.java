/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.core.aspect;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.AbstractCompletion;

/** Lets a completion finish once: a second success, fail or done is dropped. */
public class CompletionSingleCallAspect {
    private static final CompletionSingleCallAspect INSTANCE = new CompletionSingleCallAspect();

    public static CompletionSingleCallAspect aspectOf() {
        return INSTANCE;
    }

    private Object around(AbstractCompletion target, AroundClosure closure) {
        if (!target.called.compareAndSet(false, true)) {
            return null;
        }
        try {
            return closure.run(closure.getState());
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    public Object ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(AbstractCompletion target, AroundClosure closure) {
        return around(target, closure);
    }

    public Object ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(AbstractCompletion target, AroundClosure closure) {
        return around(target, closure);
    }

    public Object ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$5$dec27836(AbstractCompletion target, AroundClosure closure) {
        return around(target, closure);
    }
}
