/*
 * A flow step with no rollback that turns on Promtail log shipping on the virtual routers behind
 * the attached service. run looks up the routers for the service and fails the trigger at once
 * when there are none. Otherwise it builds one enable command whose log target is the
 * observability server's public IP. It then passes the router list, the command and the trigger to
 * the manager's configurePromtailForVirtualRouters, which from then on is responsible for
 * completing the trigger.
 */
package org.fenlario.observabilityServer;

import java.util.List;
import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.network.service.virtualrouter.VirtualRouterCommands;
import org.fenlario.observabilityServer.service.ObservabilityServerServiceRefVO;
import org.fenlario.observabilityServer.service.ObservabilityServerServiceUtil;

class ObservabilityServerManagerImpl$8 extends NoRollbackFlow {
    String __name__;
    final ObservabilityServerManagerImpl manager;
    private final APIAttachServiceToObservabilityServerMsg msg;
    private final ObservabilityServerServiceRefVO refVO;
    private final ObservabilityServerServiceUtil serviceFactory;

    ObservabilityServerManagerImpl$8(ObservabilityServerManagerImpl manager, APIAttachServiceToObservabilityServerMsg msg, ObservabilityServerServiceUtil serviceFactory, ObservabilityServerServiceRefVO refVO) {
        this.manager = manager;
        this.msg = msg;
        this.serviceFactory = serviceFactory;
        this.refVO = refVO;
        // Names the step after the observability server, so UUID "abc" gives
        // "sync-observability-server-abc-config".
        this.__name__ = String.format("sync-observability-server-%s-config", this.msg.getObservabilityServerUuid());
    }

    public void run(final FlowTrigger trigger, Map data) {
        List<String> vrUuids = this.serviceFactory.getServiceVirtualRouterUuids(this.msg.getServiceUuid());
        // With no routers, the error names both the service UUID and the service type, and
        // returning stops any command from being built or sent.
        if (vrUuids.isEmpty()) {
            trigger.fail(Platform.operr("can not find virtual router for service: %s, type: %s", this.msg.getServiceUuid(), this.msg.getServiceType()));
            return;
        }
        VirtualRouterCommands.ConfigPromtailCmd cmd = new VirtualRouterCommands.ConfigPromtailCmd();
        cmd.setEnable(Boolean.TRUE);
        cmd.setLogTarget(this.refVO.getObservabilityServerPublicIp());
        this.manager.configurePromtailForVirtualRouters(vrUuids, cmd, trigger);
    }
}
