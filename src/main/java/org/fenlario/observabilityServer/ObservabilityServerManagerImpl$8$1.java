/*
 * Completes a flow step from a cloud bus reply: success calls next on the stored trigger, and
 * anything else calls fail with the reply's error. Unlike $7$1, run uses no thread-context or
 * async backup aspects.
 */
package org.fenlario.observabilityServer;

import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.message.MessageReply;

class ObservabilityServerManagerImpl$8$1 extends CloudBusCallBack {
    final ObservabilityServerManagerImpl$8 outer;
    private final FlowTrigger trigger;

    ObservabilityServerManagerImpl$8$1(ObservabilityServerManagerImpl$8 outer, AsyncBackup backup, AsyncBackup[] backups, FlowTrigger trigger) {
        this.outer = outer;
        this.trigger = trigger;
        super(backup, backups);
    }

    public void run(MessageReply r) {
        if (r.isSuccess()) {
            this.trigger.next();
        } else {
            this.trigger.fail(r.getError());
        }
    }
}
