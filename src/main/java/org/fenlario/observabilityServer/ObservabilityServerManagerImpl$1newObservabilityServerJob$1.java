/*
 * Completion that lets the job's walk over extension points go on after one step reports done.
 * done sets the thread context, then the async backup aspect runs closure 3, which calls
 * done_aroundBody2. That method hands closure 1 to the single-call aspect, which calls
 * done_aroundBody0. The body passes every saved argument back to the job's access$0, so the walk
 * continues with the same state it had before.
 */
package org.fenlario.observabilityServer;

import java.util.Iterator;

import org.fenlario.appliancevm.ApplianceVmSpec;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;

class ObservabilityServerManagerImpl$1newObservabilityServerJob$1 extends NoErrorCompletion {
    final ObservabilityServerManagerImpl$1newObservabilityServerJob job;
    /**
     * Shared Iterator. The same instance goes back to access$0, so elements already consumed are
     * not seen again.
     */
    private final Iterator it;
    private final ApplianceVmSpec aspec;
    private final String offeringUuid;
    private final String haUuid;
    /**
     * Completion for the whole walk, passed on unchanged at each step.
     */
    private final NoErrorCompletion completion;

    ObservabilityServerManagerImpl$1newObservabilityServerJob$1(ObservabilityServerManagerImpl$1newObservabilityServerJob job, AsyncBackup[] backups, Iterator it, ApplianceVmSpec aspec, String offeringUuid, String haUuid, NoErrorCompletion completion) {
        this.job = job;
        this.it = it;
        this.aspec = aspec;
        this.offeringUuid = offeringUuid;
        this.haUuid = haUuid;
        this.completion = completion;
        super(backups);
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void done() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$6$936222c0(this);
        // async backup aspect wraps the single-call aspect, which wraps the body
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$5$dec27836(this,
                new ObservabilityServerManagerImpl$1newObservabilityServerJob$1$AjcClosure3(new Object[]{this}));
    }

    static final void done_aroundBody0(ObservabilityServerManagerImpl$1newObservabilityServerJob$1 completion) {
        // No result or error is checked: every done continues the walk with the same spec,
        // offering uuid and HA uuid.
        ObservabilityServerManagerImpl$1newObservabilityServerJob.access$0(completion.job, completion.it, completion.aspec, completion.offeringUuid, completion.haUuid, completion.completion);
    }

    static final void done_aroundBody2(ObservabilityServerManagerImpl$1newObservabilityServerJob$1 completion) {
        // Adds the single-call layer between the async backup layer and the body.
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$5$dec27836(completion,
                new ObservabilityServerManagerImpl$1newObservabilityServerJob$1$AjcClosure1(new Object[]{completion}));
    }
}
