/*
 * Turns the error list gathered by a WhileCompletion loop into a workflow step result. done wraps
 * the completion and the list in a closure for the async backup around advice, and that closure
 * calls done_aroundBody0. If the list has any cause, the flow trigger fails with the whole list;
 * if the cause list is empty, the flow moves to its next step.
 */
package org.fenlario.observabilityServer;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCodeList;

class ObservabilityServerManagerImpl$17 extends WhileDoneCompletion {
    final ObservabilityServerManagerImpl manager;
    /**
     * Workflow step that receives either fail or next, exactly once per done_aroundBody0 call.
     */
    private final FlowTrigger trigger;

    ObservabilityServerManagerImpl$17(ObservabilityServerManagerImpl manager, AsyncBackup backup, AsyncBackup[] backups, FlowTrigger trigger) {
        this.manager = manager;
        this.trigger = trigger;
        super(backup, backups);
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void done(ErrorCodeList errorCodeList) {
        // the actual body runs inside the async backup aspect
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$7$dc7c6882(this,
                new ObservabilityServerManagerImpl$17$AjcClosure1(new Object[]{this, errorCodeList}));
    }

    static final void done_aroundBody0(ObservabilityServerManagerImpl$17 completion, ErrorCodeList errorCodeList) {
        // Only the cause list is checked, and one cause is enough to fail the step.
        if (!errorCodeList.getCauses().isEmpty()) {
            completion.trigger.fail(errorCodeList);
        } else {
            completion.trigger.next();
        }

    }
}
