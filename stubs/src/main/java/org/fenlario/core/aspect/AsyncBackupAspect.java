/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.core.aspect;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.Platform;
import org.fenlario.header.core.AbstractCompletion;

/** Runs the advised body; when it throws, every backup of the completion is failed with the error. */
public class AsyncBackupAspect {
    private static final AsyncBackupAspect INSTANCE = new AsyncBackupAspect();

    public static AsyncBackupAspect aspectOf() {
        return INSTANCE;
    }

    private Object around(AbstractCompletion target, AroundClosure closure) {
        try {
            return closure.run(closure.getState());
        } catch (Throwable t) {
            target.failBackups(Platform.operr("%s", String.valueOf(t)));
            return null;
        }
    }

    public Object ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(AbstractCompletion target, AroundClosure closure) {
        return around(target, closure);
    }

    public Object ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(AbstractCompletion target, AroundClosure closure) {
        return around(target, closure);
    }

    public Object ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$5$dec27836(AbstractCompletion target, AroundClosure closure) {
        return around(target, closure);
    }

    public Object ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$7$dc7c6882(AbstractCompletion target, AroundClosure closure) {
        return around(target, closure);
    }

    public Object ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(AbstractCompletion target, AroundClosure closure) {
        return around(target, closure);
    }

    public Object ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(AbstractCompletion target, AroundClosure closure) {
        return around(target, closure);
    }
}
