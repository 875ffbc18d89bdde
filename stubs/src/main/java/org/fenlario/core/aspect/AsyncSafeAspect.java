/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.core.aspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.Platform;
import org.fenlario.header.core.AsyncBackup;

/** Runs the advised body; when it throws, the AsyncBackup arguments of the call are failed. */
public class AsyncSafeAspect {
    private static final AsyncSafeAspect INSTANCE = new AsyncSafeAspect();

    public static AsyncSafeAspect aspectOf() {
        return INSTANCE;
    }

    public Object ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(AroundClosure closure, JoinPoint point) {
        try {
            return closure.run(closure.getState());
        } catch (Throwable t) {
            for (Object arg : point.getArgs()) {
                if (arg instanceof AsyncBackup) {
                    ((AsyncBackup) arg).failBackup(Platform.operr("%s", String.valueOf(t)));
                }
            }
            return null;
        }
    }
}
