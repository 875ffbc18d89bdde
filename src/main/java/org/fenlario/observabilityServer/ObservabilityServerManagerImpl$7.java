/*
 * A reversible flow step that marks the attached service as enabled in a resource config and asks
 * the local "loadBalancer" service to refresh it. run writes "true" under the service UUID, sends
 * a RefreshLoadBalancerMsg, and leaves it to the $7$1 callback to continue or fail the trigger.
 * rollback writes "false" under the same key and then reports rollback done, undoing only the
 * config write.
 */
package org.fenlario.observabilityServer;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.network.service.lb.RefreshLoadBalancerMsg;
import org.fenlario.observabilityServer.service.ObservabilityServerServiceRefVO;
import org.fenlario.resourceconfig.ResourceConfig;

class ObservabilityServerManagerImpl$7 implements Flow {
    String __name__;
    final ObservabilityServerManagerImpl manager;
    private final APIAttachServiceToObservabilityServerMsg msg;
    private final ObservabilityServerServiceRefVO refVO;
    private final ResourceConfig rc;

    ObservabilityServerManagerImpl$7(ObservabilityServerManagerImpl manager, APIAttachServiceToObservabilityServerMsg msg, ResourceConfig rc, ObservabilityServerServiceRefVO refVO) {
        this.manager = manager;
        this.msg = msg;
        this.rc = rc;
        this.refVO = refVO;
        // Labels the step, so service "s1" of type "LB" gives "refresh-service-s1-type-LB".
        this.__name__ = String.format("refresh-service-%s-type-%s", this.msg.getServiceUuid(), this.msg.getServiceType());
    }

    public void run(final FlowTrigger trigger, Map data) {
        // The config key comes from refVO, while the refresh message targets the UUID carried by
        // msg.
        this.rc.updateValue(this.refVO.getServiceUuid(), Boolean.TRUE.toString());
        RefreshLoadBalancerMsg rmsg = new RefreshLoadBalancerMsg();
        rmsg.setUuid(this.msg.getServiceUuid());
        this.manager.bus.makeLocalServiceId(rmsg, "loadBalancer");
        // The trigger is passed both as the callback's backup and as the trigger it completes.
        this.manager.bus.send(rmsg, new ObservabilityServerManagerImpl$7$1(this, trigger, new AsyncBackup[0], trigger));
    }

    public void rollback(FlowRollback trigger, Map data) {
        this.rc.updateValue(this.refVO.getServiceUuid(), Boolean.FALSE.toString());
        trigger.rollback();
    }
}
