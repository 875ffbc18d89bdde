/*
 * Completion for an attach-service request that fills an
 * APIAttachServiceToObservabilityServerEvent with the result or the error and publishes it on the
 * manager's bus. Each outcome passes through three layers of advice in a fixed order: the thread
 * context is set first, then AsyncBackupAspect runs its closure into onSuccessComplete or
 * onFailComplete, and those methods wrap the publish in CompletionSingleCallAspect's advice before
 * onSuccessPublish or onFailPublish runs.
 */
package org.fenlario.observabilityServer;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;

class ObservabilityServerManagerImpl$2 extends ReturnValueCompletion<ObservabilityServerVmInventory> {
    final ObservabilityServerManagerImpl manager;
    /**
     * The same event serves both outcomes. It is changed in place and then published.
     */
    private final APIAttachServiceToObservabilityServerEvent event;

    ObservabilityServerManagerImpl$2(ObservabilityServerManagerImpl manager, AsyncBackup backup, AsyncBackup[] backups, APIAttachServiceToObservabilityServerEvent event) {
        super(backup, backups);
        this.manager = manager;
        this.event = event;
        // Runs HasThreadContextAspect's after advice on the newly built instance, once the fields
        // are set.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success(ObservabilityServerVmInventory returnValue) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(this, new ObservabilityServerManagerImpl$2$AjcClosure3(new Object[]{this, returnValue}));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this, new ObservabilityServerManagerImpl$2$AjcClosure7(new Object[]{this, errorCode}));
    }

    /**
     * Sets the inventory and publishes. The success flag is never touched here, so the event keeps
     * whatever value it already had.
     */
    static final void onSuccessPublish(ObservabilityServerManagerImpl$2 completion, ObservabilityServerVmInventory inventory) {
        completion.event.setInventory(inventory);
        completion.manager.bus.publish(completion.event);
    }

    static final void onSuccessComplete(ObservabilityServerManagerImpl$2 completion, ObservabilityServerVmInventory inventory) {
        // The publish happens only if CompletionSingleCallAspect's advice proceeds through
        // AjcClosure1.
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(completion, new ObservabilityServerManagerImpl$2$AjcClosure1(new Object[]{completion, inventory}));
    }

    /**
     * The error and the false success flag are both set before publishing, so subscribers see them
     * together.
     */
    static final void onFailPublish(ObservabilityServerManagerImpl$2 completion, ErrorCode errorCode) {
        completion.event.setError(errorCode);
        completion.event.setSuccess(false);
        completion.manager.bus.publish(completion.event);
    }

    static final void onFailComplete(ObservabilityServerManagerImpl$2 completion, ErrorCode errorCode) {
        // The publish happens only if CompletionSingleCallAspect's advice proceeds through
        // AjcClosure5.
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(completion, new ObservabilityServerManagerImpl$2$AjcClosure5(new Object[]{completion, errorCode}));
    }
}
