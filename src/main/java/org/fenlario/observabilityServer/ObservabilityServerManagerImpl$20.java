/*
 * Signals a caller's Completion once a workflow finishes, logging the NIC UUID at debug level on
 * the way. handle runs two aspects in a fixed order: first SetThreadContextAspect's before-advice,
 * then AsyncBackupAspect's around-advice, which gets a closure carrying this handler and the data
 * map. handle_aroundBody0 holds the actual work and runs only if that around-advice proceeds.
 */
package org.fenlario.observabilityServer;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.header.vm.VmNicInventory;

class ObservabilityServerManagerImpl$20 extends FlowDoneHandler {

    final ObservabilityServerManagerImpl manager;
    private final VmNicInventory nic;
    private final Completion completion;

    ObservabilityServerManagerImpl$20(ObservabilityServerManagerImpl manager, AsyncBackup backup, AsyncBackup[] backups, VmNicInventory nic, Completion completion) {
        super(backup, backups);
        this.manager = manager;
        this.nic = nic;
        this.completion = completion;
        // Runs as the constructor's last step, so HasThreadContextAspect's after-advice receives
        // an instance whose fields are all assigned.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void handle(Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(this, new ObservabilityServerManagerImpl$20$AjcClosure1(new Object[]{this, data}));
    }

    // actual handler body, run through the AspectJ closure
    static final void handle_aroundBody0(ObservabilityServerManagerImpl$20 self, Map data) {
        ObservabilityServerManagerImpl.logger.debug(String.format(
                "sync observability server after virtual router attach nic %s", self.nic.getUuid()));
        // The data map is ignored. nic.getUuid() is evaluated for the log line before success(),
        // so an exception there leaves the completion unsignalled.
        self.completion.success();
    }

}
