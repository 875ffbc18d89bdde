/*
 * Drives attach and detach of load balancers on observability servers end to end through the
 * TestHost helpers. After each step it checks the ObservabilityServerServiceRefVO row, the
 * promtail config recorded for the router, the load balancer's stats-log flag and the agent's
 * service list. Tests follow a fixed order: create a server, a router and a load balancer on it,
 * attach, and only then detach, because detaching an unattached service must fail. Several tests
 * write rows directly through run to set up another server's claim, an HA group or an SLB group.
 * They then call LoadBalancerServiceUtil.checkService, where a null result means the service
 * passes and a string is the refusal message.
 */
package org.fenlario.observabilityServer;

import static org.fenlario.observabilityServer.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.network.service.virtualrouter.VirtualRouterCommands;
import org.fenlario.observabilityServer.service.loadBalancer.LoadBalancerServiceUtil;
import org.fenlario.standin.ObservabilityAgent;
import org.fenlario.standin.RouterStandIn;
import org.junit.jupiter.api.Test;

class AttachJobTest {
    /**
     * Guest OS string the checks accept; a router with any other guest OS is refused with a
     * message naming this value.
     */
    private static final String OS = "openEuler 22.03";

    /**
     * Reads the second NIC (index 1) of the stored server VM; with separate management and public
     * networks that is the public NIC, which the ref row and promtail are expected to point at.
     */
    private static String publicIp(JsonObject server) {
        return row("ObservabilityServerVmVO", "uuid", server.get("uuid").getAsString()).getAsJsonArray("vmNics")
                .get(1).getAsJsonObject().get("ip").getAsString();
    }

    /**
     * Returns the last ConfigPromtailCmd recorded for this router, or null when none was sent, as
     * the promtail loop test relies on for the disconnected router.
     */
    private static VirtualRouterCommands.ConfigPromtailCmd promtail(String router) {
        return HOST.bean(RouterStandIn.class).getPromtailConfig(router);
    }

    @Test
    void attachJob() {
        JsonObject server = newServer();
        String s = server.get("uuid").getAsString(), r = router("vpcvrouter", OS, "Connected"), lb = loadBalancer(r);
        // The attach event carries the server inventory, so its uuid must equal the server just
        // created.
        JsonObject event = attach(s, lb);
        assertEquals(s, event.getAsJsonObject("inventory").get("uuid").getAsString());

        JsonObject ref = row("ObservabilityServerServiceRefVO", "serviceUuid", lb);
        assertEquals(s, ref.get("observabilityServerUuid").getAsString());
        assertEquals(publicIp(server), ref.get("observabilityServerPublicIp").getAsString());
        assertEquals(ObservabilityServerGlobalProperty.AGENT_PORT, ref.get("observabilityServerAgentPort").getAsInt());
        assertEquals("vpcvrouter", ref.get("applianceVmType").getAsString());
        assertEquals("loadBalancer", ref.get("serviceName").getAsString());
        assertEquals("10.0.0.9", ref.get("serviceUrl").getAsString());
        // Only the digest length, 32 characters, is asserted.
        assertEquals(32, ref.get("serviceConfigDigest").getAsString().length());
        // Attach has three further effects, checked in turn: the load balancer's stats log is on,
        // the router's promtail is enabled and aimed at the server's public IP, and the agent
        // lists the load balancer among its services.
        assertEquals("true", statsLog(lb));
        assertTrue(promtail(r).isEnable());
        assertEquals(publicIp(server), promtail(r).getLogTarget());
        assertTrue(ObservabilityAgent.get(s).getServices().containsKey(lb));
    }

    @Test
    void detachJob() {
        JsonObject server = newServer();
        String s = server.get("uuid").getAsString(), r = router("vpcvrouter", OS, "Connected"), lb = loadBalancer(r);
        attach(s, lb);
        JsonObject event = detach(s, lb);
        assertEquals(s, event.getAsJsonObject("inventory").get("uuid").getAsString());
        assertFalse(promtail(r).isEnable());
        assertEquals("false", statsLog(lb));
        assertNull(row("ObservabilityServerServiceRefVO", "serviceUuid", lb));
        // A second detach of the same pair fails with "is not attached", so detach cannot be
        // repeated on the same pair.
        assertTrue(error(detach(s, lb)).contains("is not attached"));
    }

    /**
     * Promtail is kept per router: it stays enabled after lb1 is detached and turns off only when
     * lb2, the router's last attached load balancer, goes too.
     */
    @Test
    void routerKeepsShippingWhileAnotherOfItsLoadBalancersStaysAttached() {
        String s = newServer().get("uuid").getAsString(), r = router("vpcvrouter", OS, "Connected");
        String lb1 = loadBalancer(r), lb2 = loadBalancer(r);
        attach(s, lb1);
        attach(s, lb2);
        detach(s, lb1);
        assertTrue(promtail(r).isEnable());
        detach(s, lb2);
        assertFalse(promtail(r).isEnable());
    }

    @Test
    void statsLogStaysOnWhileAnotherServerHoldsTheLoadBalancer() {
        // The load balancer is created with null for the router, so no promtail state is involved
        // here.
        String s = newServer().get("uuid").getAsString(), lb = loadBalancer(null);
        attach(s, lb);
        // Adds a second ref row claiming the same load balancer for server other; detaching from s
        // must then succeed yet leave the stats log on.
        run("{'db': {'ObservabilityServerServiceRefVO': {'observabilityServerUuid': 'other', 'serviceUuid': '%s', 'serviceType': 'loadBalancer'}}}", lb);
        assertTrue(detach(s, lb).get("success").getAsBoolean());
        assertEquals("true", statsLog(lb));
    }

    @Test
    void attachErrors() {
        String s = newServer().get("uuid").getAsString(), lb = loadBalancer(router("vpcvrouter", OS, "Connected"));
        assertTrue(attach(s, lb).get("success").getAsBoolean());
        // A second server attaching an already attached load balancer is refused with "already
        // attached".
        assertTrue(error(attach(newServer().get("uuid").getAsString(), lb)).contains("already attached"));

        String stopped = uid("vm-");
        // A server row inserted as Stopped cannot take an attach and is refused with "is not
        // running".
        run("{'db': {'ObservabilityServerVmVO': {'uuid': '%s', 'state': 'Stopped'}}}", stopped);
        assertTrue(error(attach(stopped, loadBalancer(router("vpcvrouter", OS, "Connected")))).contains("is not running"));
        // A router with another guest OS is refused, and the message names the required OS.
        assertTrue(error(attach(s, loadBalancer(router("vpcvrouter", "CentOS", "Connected")))).contains("is openEuler 22.03"));
    }

    @Test
    void agentThatRefusesTheAddFailsTheAttachWithoutARemove() {
        String s = newServer().get("uuid").getAsString(), lb = loadBalancer(router("vpcvrouter", OS, "Connected"));
        // With the agent refusing /service/add, the attach fails and the agent sees only that one
        // call, so no /service/remove is sent. No ref row is written and the stats log stays off.
        ObservabilityAgent.get(s).refuse("/service/add");
        assertTrue(error(attach(s, lb)).contains("refuses /service/add"));
        assertEquals(List.of("/service/add"), ObservabilityAgent.get(s).getCalls());
        assertNull(row("ObservabilityServerServiceRefVO", "serviceUuid", lb));
        assertEquals("false", statsLog(lb));
    }

    @Test
    void checkServiceRules() {
        LoadBalancerServiceUtil util = new LoadBalancerServiceUtil();
        String s = uid("vm-"), other = uid("vm-");
        // A UUID from network() is not a load balancer, so checkService reports it does not exist.
        assertTrue(util.checkService(network(), s).contains("does not exist"));
        // A load balancer on a Disconnected router fails the connection check.
        assertTrue(util.checkService(loadBalancer(router("vpcvrouter", OS, "Disconnected")), s).contains("is connected"));

        String shared = router("vpcvrouter", OS, "Connected");
        String lb1 = loadBalancer(shared), lb2 = loadBalancer(shared);
        // lb2 on the shared router is held by other, so lb1 on the same router is blocked for s
        // but accepted for other: all of one router's load balancers must go to the same server.
        run("{'db': {'ObservabilityServerServiceRefVO': {'observabilityServerUuid': '%s', 'serviceUuid': '%s', 'serviceType': 'loadBalancer'}}}", other, lb2);
        assertTrue(util.checkService(lb1, s).contains("attached to another observability server " + other));
        assertNull(util.checkService(lb1, other));

        // Two routers joined in one HA group serve two load balancers that have no router of their
        // own. Holding haLb2 for other still blocks haLb1 for s, so the one-server rule spans the
        // whole HA group.
        String ha1 = router("vpcvrouter", OS, "Connected"), ha2 = router("vpcvrouter", OS, "Connected"), haGroup = uid("ha-");
        String haLb1 = loadBalancer(null), haLb2 = loadBalancer(null);
        for (String vm : List.of(ha1, ha2)) {
            run("{'db': {'VpcHaGroupApplianceVmRefVO': {'uuid': '%s', 'vpcHaRouterUuid': '%s'}}}", vm, haGroup);
        }
        for (String haLb : List.of(haLb1, haLb2)) {
            run("{'db': {'VpcHaGroupNetworkServiceRefVO': {'vpcHaRouterUuid': '%s', 'networkServiceUuid': '%s', 'networkServiceName': 'LoadBalancerVO'}}}", haGroup, haLb);
        }
        run("{'db': {'ObservabilityServerServiceRefVO': {'observabilityServerUuid': '%s', 'serviceUuid': '%s', 'serviceType': 'loadBalancer'}}}", other, haLb2);
        assertTrue(util.checkService(haLb1, s).contains("attached to another observability server " + other));

        // For an SLB group, the check reads the group's SlbVmInstanceVO row. With another guest OS
        // the OS check fails, and rewriting the same row with OS makes checkService return null.
        String group = uid("slbg-"), slbLb = uid("lb-");
        run("{'db': {'SlbLoadBalancerVO': {'uuid': '%s', 'slbGroupUuid': '%s'}}}", slbLb, group);
        String slb = router("SLB", "CentOS", "Connected");
        run("{'db': {'SlbVmInstanceVO': {'uuid': '%s', 'slbGroupUuid': '%s', 'applianceVmType': 'SLB', 'guestOsType': 'CentOS', 'status': 'Connected'}}}", slb, group);
        assertTrue(util.checkService(slbLb, s).contains("is openEuler 22.03"));
        run("{'db': {'SlbVmInstanceVO': {'uuid': '%s', 'slbGroupUuid': '%s', 'applianceVmType': 'SLB', 'guestOsType': '%s', 'status': 'Connected'}}}", slb, group, OS);
        assertNull(util.checkService(slbLb, s));
    }

    @Test
    void promtailLoopGoesOnPastARouterThatCannotBeReached() {
        String good = router("vpcvrouter", OS, "Connected"), down = router("vpcvrouter", OS, "Disconnected");
        VirtualRouterCommands.ConfigPromtailCmd cmd = new VirtualRouterCommands.ConfigPromtailCmd();
        cmd.setEnable(true);
        cmd.setLogTarget("127.0.33.1");
        List<String> outcome = new ArrayList<>();
        // Passes a disconnected router, an unknown UUID and a reachable router in that order; the
        // loop must reach the good router and call next exactly once, with no fail.
        HOST.bean(ObservabilityServerManagerImpl.class).configurePromtailForVirtualRouters(List.of(down, "no-such-router", good), cmd, new FlowTrigger() {
            @Override
            public void next() {
                outcome.add("next");
            }

            @Override
            public void fail(ErrorCode errorCode) {
                outcome.add("fail");
            }
        });
        assertEquals(List.of("next"), outcome);
        assertEquals("127.0.33.1", promtail(good).getLogTarget());
        // The disconnected router records no config at all.
        assertNull(promtail(down));
    }
}
