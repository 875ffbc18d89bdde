/*
 * A flow done handler that reports success to the caller's completion with an inventory built from
 * the stored ObservabilityServerVmVO. handle applies SetThreadContextAspect and then passes a
 * closure to AsyncBackupAspect's around advice, which invokes handle_aroundBody0.
 */
package org.fenlario.observabilityServer;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.workflow.FlowDoneHandler;

class ObservabilityServerManagerImpl$9 extends FlowDoneHandler {
    final ObservabilityServerManagerImpl manager;
    private final ReturnValueCompletion completion;
    private final ObservabilityServerVmVO vmVO;

    ObservabilityServerManagerImpl$9(ObservabilityServerManagerImpl manager, AsyncBackup backup, AsyncBackup[] backups, ReturnValueCompletion completion, ObservabilityServerVmVO vmVO) {
        this.manager = manager;
        this.completion = completion;
        this.vmVO = vmVO;
        super(backup, backups);
        // HasThreadContextAspect's after advice is applied once construction has finished.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void handle(Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(this, new ObservabilityServerManagerImpl$9$AjcClosure1(new Object[]{this, data}));
    }

    static final void handle_aroundBody0(ObservabilityServerManagerImpl$9 instance, Map data) {
        // The data map is ignored. The result comes only from vmVO, captured at construction, so
        // any changes made to that object before the chain ends appear in the inventory.
        instance.completion.success(ObservabilityServerVmInventory.valueOf(instance.vmVO));
    }
}
