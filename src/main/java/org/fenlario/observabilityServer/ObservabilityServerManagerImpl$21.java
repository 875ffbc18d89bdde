/*
 * Workflow-done handler that logs the attached NIC's UUID at debug level and then reports success
 * to the waiting Completion, with no aspect advice around its construction or its handle call.
 */
package org.fenlario.observabilityServer;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.header.vm.VmNicInventory;

class ObservabilityServerManagerImpl$21 extends FlowDoneHandler {

    final ObservabilityServerManagerImpl manager;
    private final VmNicInventory nic;
    private final Completion completion;

    ObservabilityServerManagerImpl$21(ObservabilityServerManagerImpl manager, AsyncBackup backup, AsyncBackup[] backups, VmNicInventory nic, Completion completion) {
        super(backup, backups);
        this.manager = manager;
        this.nic = nic;
        this.completion = completion;
    }

    @Override
    public void handle(Map data) {
        ObservabilityServerManagerImpl.logger.debug(String.format(
                "sync observability server after virtual router attach nic %s", nic.getUuid()));
        // Reached only after the log line is built, so a null nic throws before the completion is
        // signalled.
        this.completion.success();
    }

}
