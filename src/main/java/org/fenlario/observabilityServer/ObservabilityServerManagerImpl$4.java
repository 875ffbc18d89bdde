/*
 * Completion for the create-server API call that writes the result or error onto its event and
 * publishes that event on the manager's bus. Each outcome runs SetThreadContextAspect's
 * before-advice, then AsyncBackupAspect's around-advice. Through AjcClosure3 or AjcClosure7 that
 * advice reaches success_aroundBody2 or fail_aroundBody6. Each of these then applies
 * CompletionSingleCallAspect's around-advice, whose closure (AjcClosure1 or AjcClosure5) runs the
 * body that mutates and publishes the event.
 */
package org.fenlario.observabilityServer;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;

class ObservabilityServerManagerImpl$4 extends ReturnValueCompletion<ObservabilityServerVmInventory> {

    final ObservabilityServerManagerImpl manager;
    /**
     * Event instance that is completed and published once, on success or on failure.
     */
    private final APICreateObservabilityServerEvent event;

    ObservabilityServerManagerImpl$4(ObservabilityServerManagerImpl manager, AsyncBackup backup, AsyncBackup[] backups, APICreateObservabilityServerEvent event) {
        super(backup, backups);
        this.manager = manager;
        this.event = event;
        // Invoked after both fields are set, so HasThreadContextAspect's after-advice sees a
        // complete object.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success(ObservabilityServerVmInventory returnValue) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(this, new ObservabilityServerManagerImpl$4$AjcClosure3(new Object[]{this, returnValue}));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this, new ObservabilityServerManagerImpl$4$AjcClosure7(new Object[]{this, errorCode}));
    }

    // actual success body, run through the AspectJ closures
    static final void success_aroundBody0(ObservabilityServerManagerImpl$4 self, ObservabilityServerVmInventory returnValue) {
        // The result is stored on the event before publishing, so subscribers receive the created
        // server's inventory.
        self.event.setInventory(returnValue);
        self.manager.bus.publish(self.event);
    }

    static final void success_aroundBody2(ObservabilityServerManagerImpl$4 self, ObservabilityServerVmInventory returnValue) {
        // Wraps the innermost success body in the single-call advice; AjcClosure1 carries self and
        // the inventory.
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(self, new ObservabilityServerManagerImpl$4$AjcClosure1(new Object[]{self, returnValue}));
    }

    // actual fail body, run through the AspectJ closures
    static final void fail_aroundBody4(ObservabilityServerManagerImpl$4 self, ErrorCode errorCode) {
        self.event.setError(errorCode);
        // On failure the event carries the error with success set to false, and no inventory is
        // attached.
        self.event.setSuccess(false);
        self.manager.bus.publish(self.event);
    }

    static final void fail_aroundBody6(ObservabilityServerManagerImpl$4 self, ErrorCode errorCode) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(self, new ObservabilityServerManagerImpl$4$AjcClosure5(new Object[]{self, errorCode}));
    }
}
