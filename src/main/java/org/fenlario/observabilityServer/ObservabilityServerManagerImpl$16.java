/*
 * Bus reply callback that reports each reply to a shared WhileCompletion. run first sets the
 * thread context, then passes itself and the reply, inside a closure, to the async backup aspect.
 * That closure calls run_aroundBody0, which holds the real logic. A successful reply marks its
 * step done. A failed reply is logged, added to the completion as an error, and then triggers
 * allDone.
 */
package org.fenlario.observabilityServer;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.message.MessageReply;

class ObservabilityServerManagerImpl$16 extends CloudBusCallBack {
    final ObservabilityServerManagerImpl manager;
    /**
     * Loop completion owned by the code that built this callback; only run_aroundBody0 touches it.
     */
    private final WhileCompletion wcomp;

    ObservabilityServerManagerImpl$16(ObservabilityServerManagerImpl manager, AsyncBackup backup, AsyncBackup[] backups, WhileCompletion wcomp) {
        this.manager = manager;
        this.wcomp = wcomp;
        super(backup, backups);
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        // the actual body runs inside the async backup aspect
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new ObservabilityServerManagerImpl$16$AjcClosure1(new Object[]{this, reply}));
    }

    static final void run_aroundBody0(ObservabilityServerManagerImpl$16 callback, MessageReply reply) {
        if (reply.isSuccess()) {
            callback.wcomp.done();
        } else {
            ObservabilityServerManagerImpl.logger.warn(reply.getError().toString());
            // The error is attached before allDone is called, so it is already in place when the
            // completion finishes.
            callback.wcomp.addError(reply.getError());
            callback.wcomp.allDone();
        }

    }
}
