/*
 * Handles the reply to the load balancer refresh sent by the refresh flow step, moving that step's
 * trigger on or failing it. run first applies SetThreadContextAspect, then hands the real work to
 * AsyncBackupAspect's around advice as a closure that ends up calling run_aroundBody0.
 */
package org.fenlario.observabilityServer;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.message.MessageReply;

class ObservabilityServerManagerImpl$7$1 extends CloudBusCallBack {
    final ObservabilityServerManagerImpl$7 outer;
    private final FlowTrigger trigger;

    ObservabilityServerManagerImpl$7$1(ObservabilityServerManagerImpl$7 outer, AsyncBackup backup, AsyncBackup[] backups, FlowTrigger trigger) {
        this.outer = outer;
        this.trigger = trigger;
        super(backup, backups);
        // HasThreadContextAspect's after advice is applied to the callback once construction has
        // finished.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this, new ObservabilityServerManagerImpl$7$1$AjcClosure1(new Object[]{this, reply}));
    }

    /**
     * A successful reply calls next on the trigger; any other reply fails it with the reply's
     * error, and the early return keeps the trigger from being completed twice.
     */
    static final void run_aroundBody0(ObservabilityServerManagerImpl$7$1 instance, MessageReply reply) {
        if (reply.isSuccess()) {
            instance.trigger.next();
            return;
        }
        instance.trigger.fail(reply.getError());
    }
}
