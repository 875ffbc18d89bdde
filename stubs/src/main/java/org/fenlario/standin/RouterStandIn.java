/* Stand-in for the virtual routers and SLB VMs of the platform: their promtail config and log shipping. */
package org.fenlario.standin;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.fenlario.appliancevm.ApplianceVmStatus;
import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.rest.RESTFacade;
import org.fenlario.network.service.virtualrouter.VirtualRouterAsyncHttpCallMsg;
import org.fenlario.network.service.virtualrouter.VirtualRouterAsyncHttpCallReply;
import org.fenlario.network.service.virtualrouter.VirtualRouterCommands.ConfigPromtailCmd;
import org.fenlario.network.service.virtualrouter.VirtualRouterVmVO;
import org.fenlario.utils.gson.JSONObjectUtil;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * A router row (virtual router or SLB VM) answers its HTTP calls here. A router that is not
 * Connected cannot be reached. The last promtail config of each router is kept; when it is enabled,
 * the router ships its haproxy log records to the log target's agent at the agent port.
 */
public class RouterStandIn {
    public static final String PROMTAIL_PATH = "/promtail/config";
    private final Map<String, ConfigPromtailCmd> promtail = new ConcurrentHashMap<>();
    @Autowired
    private CloudBus bus;
    @Autowired
    private DatabaseFacade dbf;
    @Autowired
    private RESTFacade restf;

    public ConfigPromtailCmd getPromtailConfig(String routerUuid) {
        return promtail.get(routerUuid);
    }

    public void handle(VirtualRouterAsyncHttpCallMsg msg) {
        VirtualRouterVmVO vr = dbf.findByUuid(msg.getVmInstanceUuid(), VirtualRouterVmVO.class);
        if (vr == null || vr.getStatus() != ApplianceVmStatus.Connected) {
            bus.replyError(msg, Platform.operr("virtual router[uuid: %s] cannot be reached", msg.getVmInstanceUuid()));
        } else if (!PROMTAIL_PATH.equals(msg.getPath())) {
            bus.replyError(msg, Platform.operr("virtual router has no path %s", msg.getPath()));
        } else {
            promtail.put(vr.getUuid(), JSONObjectUtil.toObject(JSONObjectUtil.toJsonString(msg.getCommand()), ConfigPromtailCmd.class));
            bus.reply(msg, new VirtualRouterAsyncHttpCallReply());
        }
    }

    /** Ships the records as the router's promtail would; returns how many were shipped. */
    public int ship(String routerUuid, List<Map<String, Object>> records) {
        ConfigPromtailCmd cmd = promtail.get(routerUuid);
        if (cmd == null || !cmd.isEnable()) {
            return 0;
        }
        if (cmd.getLogTarget() == null || !cmd.getLogTarget().startsWith("127.")) {
            throw new IllegalArgumentException("the router stand-in ships to loopback addresses only, not " + cmd.getLogTarget());
        }
        String port = System.getProperty("ObservabilityServer.agentPort", "7273");
        restf.syncJsonPost(String.format("http://%s:%s/push", cmd.getLogTarget(), port),
                Map.of("job", "haproxy", "records", records), List.class, TimeUnit.SECONDS, 5);
        return records.size();
    }
}
