/*
 * Callback for an appliance VM request. On success it turns the new VM into an observability
 * server inventory. On failure it either runs the HA extension points or fails the job at once.
 * Both entry points set the thread context and then pass a closure to the async backup aspect.
 * That closure calls success_aroundBody2 or fail_aroundBody6, which wraps the real body in the
 * single-call aspect. Closures 3 and 1 carry success, and closures 7 and 5 carry fail.
 */
package org.fenlario.observabilityServer;

import java.util.Iterator;

import org.fenlario.appliancevm.ApplianceVmHaExtensionPoint;
import org.fenlario.appliancevm.ApplianceVmInventory;
import org.fenlario.appliancevm.ApplianceVmSpec;
import org.fenlario.appliancevm.ApplianceVmSystemTags;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.tag.SystemTagCreator;
import org.fenlario.utils.CollectionDSL;

class ObservabilityServerManagerImpl$1newObservabilityServerJob$2 extends ReturnValueCompletion<ApplianceVmInventory> {
    final ObservabilityServerManagerImpl$1newObservabilityServerJob job;
    /**
     * A non-null HA uuid turns on two things: the HA tag on success and the extension-point walk
     * on failure.
     */
    private final String haUuid;
    /**
     * Final completion. It receives the observability server inventory on success and also serves
     * as the backup for the completion built on failure.
     */
    private final ReturnValueCompletion completion;
    private final ApplianceVmSpec spec;
    /**
     * Read only on the failure path with an HA uuid, where its uuid is needed, so it must be
     * non-null there.
     */
    private final ObservabilityServerOfferingInventory offering;

    ObservabilityServerManagerImpl$1newObservabilityServerJob$2(ObservabilityServerManagerImpl$1newObservabilityServerJob job, AsyncBackup backup, AsyncBackup[] backups, String haUuid, ReturnValueCompletion completion, ApplianceVmSpec aspec, ObservabilityServerOfferingInventory offering) {
        this.job = job;
        this.haUuid = haUuid;
        this.completion = completion;
        this.spec = aspec;
        this.offering = offering;
        super(backup, backups);
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success(ApplianceVmInventory apvm) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
        // async backup aspect wraps the single-call aspect, which wraps the body
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(this,
                new ObservabilityServerManagerImpl$1newObservabilityServerJob$2$AjcClosure3(new Object[]{this, apvm}));
    }

    static final void success_aroundBody0(ObservabilityServerManagerImpl$1newObservabilityServerJob$2 callback, ApplianceVmInventory apvm) {
        if (callback.haUuid != null) {
            // The tag is created on the new VM's uuid before success is reported, so it already
            // exists when the caller continues.
            SystemTagCreator creator = ApplianceVmSystemTags.APPLIANCEVM_HA_UUID.newSystemTagCreator(apvm.getUuid());
            creator.setTagByTokens(CollectionDSL.map(CollectionDSL.e(ApplianceVmSystemTags.APPLIANCEVM_HA_UUID_TOKEN, callback.haUuid)));
            creator.create();
        }

        // The row is reloaded by the VM's uuid as an ObservabilityServerVmVO, so the caller gets
        // that inventory and not the appliance VM inventory passed in.
        ObservabilityServerVmInventory inv = ObservabilityServerVmInventory.valueOf(callback.job.manager.dbf.findByUuid(apvm.getUuid(), ObservabilityServerVmVO.class));
        callback.completion.success(inv);
    }

    static final void success_aroundBody2(ObservabilityServerManagerImpl$1newObservabilityServerJob$2 callback, ApplianceVmInventory inventory) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(callback,
                new ObservabilityServerManagerImpl$1newObservabilityServerJob$2$AjcClosure1(new Object[]{callback, inventory}));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
        // async backup aspect wraps the single-call aspect, which wraps the body
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this,
                new ObservabilityServerManagerImpl$1newObservabilityServerJob$2$AjcClosure7(new Object[]{this, errorCode}));
    }

    static final void fail_aroundBody4(ObservabilityServerManagerImpl$1newObservabilityServerJob$2 callback, ErrorCode errorCode) {
        if (callback.haUuid != null) {
            // A fresh iterator over the registered HA extension points starts the walk at the
            // first one.
            Iterator exps = callback.job.manager.pluginRgty.getExtensionList(ApplianceVmHaExtensionPoint.class).iterator();
            // The walk's completion ignores how the walk went and fails the job with this
            // errorCode once the walk finishes.
            ObservabilityServerManagerImpl$1newObservabilityServerJob.access$0(callback.job, exps, callback.spec, callback.offering.getUuid(), callback.haUuid, new ObservabilityServerManagerImpl$1newObservabilityServerJob$2$1(callback, new AsyncBackup[]{callback.completion}, errorCode));
        } else {
            // Without an HA uuid no extension point runs, and the job fails at once.
            callback.job.failAndReply(errorCode);
        }

    }

    static final void fail_aroundBody6(ObservabilityServerManagerImpl$1newObservabilityServerJob$2 callback, ErrorCode code) {
        // Adds the single-call layer between the async backup layer and the failure body.
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(callback,
                new ObservabilityServerManagerImpl$1newObservabilityServerJob$2$AjcClosure5(new Object[]{callback, code}));
    }
}
