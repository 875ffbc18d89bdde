/*
 * Completion for the detach-service API call that records the outcome on its event and publishes
 * it through the manager's bus. success and fail each pass through three layers in a fixed order.
 * First comes SetThreadContextAspect's before-advice, then AsyncBackupAspect's around-advice with
 * an outer closure. Inside success_aroundBody2 or fail_aroundBody6, a CompletionSingleCallAspect
 * around-advice follows, and its closure finally reaches success_aroundBody0 or fail_aroundBody4.
 * The event is the state shared by both paths, and whichever path runs mutates it.
 */
package org.fenlario.observabilityServer;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;

class ObservabilityServerManagerImpl$3 extends ReturnValueCompletion<ObservabilityServerVmInventory> {

    final ObservabilityServerManagerImpl manager;
    /**
     * Reply event that whichever outcome path runs fills in and then publishes.
     */
    private final APIDetachServiceFromObservabilityServerEvent event;

    ObservabilityServerManagerImpl$3(ObservabilityServerManagerImpl manager, AsyncBackup backup, AsyncBackup[] backups, APIDetachServiceFromObservabilityServerEvent event) {
        super(backup, backups);
        this.manager = manager;
        this.event = event;
        // The constructor's last step hands the fully initialised completion to
        // HasThreadContextAspect's after-advice.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success(ObservabilityServerVmInventory returnValue) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(this, new ObservabilityServerManagerImpl$3$AjcClosure3(new Object[]{this, returnValue}));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this, new ObservabilityServerManagerImpl$3$AjcClosure7(new Object[]{this, errorCode}));
    }

    // actual success body, run through the AspectJ closures
    static final void success_aroundBody0(ObservabilityServerManagerImpl$3 self, ObservabilityServerVmInventory returnValue) {
        // The inventory is set before publish, so the event carries the result when it goes out on
        // the bus.
        self.event.setInventory(returnValue);
        self.manager.bus.publish(self.event);
    }

    static final void success_aroundBody2(ObservabilityServerManagerImpl$3 self, ObservabilityServerVmInventory returnValue) {
        // Second layer: reached from AsyncBackupAspect through AjcClosure3, it wraps the real body
        // in the single-call advice via AjcClosure1.
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(self, new ObservabilityServerManagerImpl$3$AjcClosure1(new Object[]{self, returnValue}));
    }

    // actual fail body, run through the AspectJ closures
    static final void fail_aroundBody4(ObservabilityServerManagerImpl$3 self, ErrorCode errorCode) {
        self.event.setError(errorCode);
        // The failure path attaches the error and clears the success flag. The inventory is never
        // set on this path.
        self.event.setSuccess(false);
        self.manager.bus.publish(self.event);
    }

    static final void fail_aroundBody6(ObservabilityServerManagerImpl$3 self, ErrorCode errorCode) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(self, new ObservabilityServerManagerImpl$3$AjcClosure5(new Object[]{self, errorCode}));
    }
}
