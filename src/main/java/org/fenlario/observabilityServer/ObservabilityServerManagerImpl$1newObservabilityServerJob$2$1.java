/*
 * Completion that runs after the HA extension-point walk started by a failed appliance VM request;
 * when the walk finishes, it fails the job with the error saved at construction. done sets the
 * thread context, then the async backup aspect runs closure 3, which calls done_aroundBody2. That
 * method gives closure 1 to the single-call aspect, which calls done_aroundBody0.
 */
package org.fenlario.observabilityServer;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.errorcode.ErrorCode;

class ObservabilityServerManagerImpl$1newObservabilityServerJob$2$1 extends NoErrorCompletion {
    final ObservabilityServerManagerImpl$1newObservabilityServerJob$2 owner;
    /**
     * The original failure is kept here because done carries no error of its own.
     */
    private final ErrorCode errorCode;

    ObservabilityServerManagerImpl$1newObservabilityServerJob$2$1(ObservabilityServerManagerImpl$1newObservabilityServerJob$2 owner, AsyncBackup[] backups, ErrorCode errorCode) {
        this.owner = owner;
        this.errorCode = errorCode;
        super(backups);
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void done() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$6$936222c0(this);
        // async backup aspect wraps the single-call aspect, which wraps the body
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$5$dec27836(this,
                new ObservabilityServerManagerImpl$1newObservabilityServerJob$2$1$AjcClosure3(new Object[]{this}));
    }

    static final void done_aroundBody0(ObservabilityServerManagerImpl$1newObservabilityServerJob$2$1 completion) {
        // Reaches the job through owner, the failing callback, and reports the saved error even
        // though the walk itself completed.
        completion.owner.job.failAndReply(completion.errorCode);
    }

    static final void done_aroundBody2(ObservabilityServerManagerImpl$1newObservabilityServerJob$2$1 completion) {
        // Adds the single-call layer between the async backup layer and the body.
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$5$dec27836(completion,
                new ObservabilityServerManagerImpl$1newObservabilityServerJob$2$1$AjcClosure1(new Object[]{completion}));
    }
}
