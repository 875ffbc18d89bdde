/*
 * Checks that running a router or load balancer lifecycle hook on the host pushes the right log
 * target into the router's log-shipping command, and that destroying a server removes its refs and
 * its agent. A router gets a target only when a load balancer it serves is held by some server
 * through a ref row. It can serve that load balancer directly, through its HA group or through its
 * SLB group, and the target is that ref row's public IP. host names the hook and the uuid it runs
 * for, and target reads back what the router received.
 */
package org.fenlario.observabilityServer;

import static org.fenlario.observabilityServer.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.fenlario.network.service.virtualrouter.VirtualRouterCommands;
import org.fenlario.standin.ObservabilityAgent;
import org.fenlario.standin.RouterStandIn;
import org.junit.jupiter.api.Test;

class RouterSyncJobTest {
    private static final String OS = "openEuler 22.03";

    /**
     * Reads the last log-shipping command recorded for the router by the RouterStandIn bean. Null
     * means no command reached the router, which the negative cases rely on.
     */
    private static String target(String router) {
        VirtualRouterCommands.ConfigPromtailCmd cmd = HOST.bean(RouterStandIn.class).getPromtailConfig(router);
        return cmd == null ? null : cmd.getLogTarget();
    }

    /**
     * Runs one named hook for a uuid. The whole answer goes into the assertion message, so a
     * failed hook shows its error.
     */
    private static void host(String name, String uuid) {
        JsonObject out = run("{'host': '%s', 'uuid': '%s'}", name, uuid);
        assertTrue(out.get("success").getAsBoolean(), out.toString());
    }

    /** A server holding a new load balancer through a ref row with the given public IP; returns the load balancer. */
    private static String heldLoadBalancer(String router, String ip) {
        // The ref row is written straight to the table with a fresh vm uuid that has no server
        // row, so the hook can only draw on the ref's public IP.
        String lb = loadBalancer(router);
        run("{'db': {'ObservabilityServerServiceRefVO': {'observabilityServerUuid': '%s', 'serviceUuid': '%s', 'serviceType': 'loadBalancer', "
                + "'observabilityServerPublicIp': '%s'}}}", uid("vm-"), lb, ip);
        return lb;
    }

    @Test
    void routersGetTheirServerAfterLifecycleEvents() {
        JsonObject server = newServer();
        // This first router only serves lb so that attach has something to configure. Each loop
        // pass then makes a new router linked by its own ref row, so whatever target that router
        // gets can only come from the hook just run.
        String s = server.get("uuid").getAsString(), lb = loadBalancer(router("vpcvrouter", OS, "Connected"));
        attach(s, lb);
        // The expected target is the public IP that attach stored in the ref row.
        String ip = row("ObservabilityServerServiceRefVO", "serviceUuid", lb).get("observabilityServerPublicIp").getAsString();
        for (String flow : new String[]{"vyosPostCreateFlow", "vyosPostStartFlow", "vyosPostRebootFlow", "vyosPostReconnectFlow", "afterAttachNic"}) {
            String r = router("vpcvrouter", OS, "Connected");
            run("{'db': {'VirtualRouterLoadBalancerRefVO': {'virtualRouterVmUuid': '%s', 'loadBalancerUuid': '%s'}}}", r, lb);
            String uuid = r;
            // afterAttachNic is keyed by a NIC, not a router, so a NIC row of the router is
            // written and its uuid is passed instead.
            if (flow.equals("afterAttachNic")) {
                uuid = uid("nic-");
                run("{'db': {'VmNicVO': {'uuid': '%s', 'vmInstanceUuid': '%s', 'l3NetworkUuid': 'l3', 'ip': '127.0.51.1'}}}", uuid, r);
            }
            host(flow, uuid);
            assertEquals(ip, target(r), flow);
        }
    }

    @Test
    void destroyedServerLosesItsRefsRowAndAgent() {
        String s = newServer().get("uuid").getAsString();
        attach(s, loadBalancer(null));
        // Proves there was an agent to remove before destroy runs. Afterwards the server's ref
        // rows, its VM row and its agent must all be gone.
        assertNotNull(ObservabilityAgent.get(s));
        host("destroy", s);
        for (JsonElement ref : list("ObservabilityServerServiceRefVO")) {
            assertNotEquals(s, ref.getAsJsonObject().get("observabilityServerUuid").getAsString());
        }
        assertNull(row("ObservabilityServerVmVO", "uuid", s));
        assertNull(ObservabilityAgent.get(s));
    }

    @Test
    void syncFlowBranches() {
        String haRouter = router("vpcvrouter", OS, "Connected"), group = uid("ha-");
        String haLb = heldLoadBalancer(null, "127.0.52.1");
        run("{'db': {'VpcHaGroupApplianceVmRefVO': {'uuid': '%s', 'vpcHaRouterUuid': '%s'}}}", haRouter, group);
        run("{'db': {'VpcHaGroupNetworkServiceRefVO': {'vpcHaRouterUuid': '%s', 'networkServiceUuid': '%s', 'networkServiceName': 'LoadBalancerVO'}}}", group, haLb);
        // The HA router serves no load balancer itself and reaches haLb only through its group's
        // network service ref, so the target proves that the group lookup works.
        host("vyosPostStartFlow", haRouter);
        assertEquals("127.0.52.1", target(haRouter));

        String slbGroup = uid("slbg-"), slbLb = uid("lb-");
        // SLB VMs reach the load balancer through their SLB group. The ref row's server uuid is a
        // bare x, since only its IP matters here.
        run("{'db': {'SlbLoadBalancerVO': {'uuid': '%s', 'slbGroupUuid': '%s'}}}", slbLb, slbGroup);
        run("{'db': {'ObservabilityServerServiceRefVO': {'observabilityServerUuid': 'x', 'serviceUuid': '%s', 'serviceType': 'loadBalancer', "
                + "'observabilityServerPublicIp': '127.0.52.2'}}}", slbLb);
        for (String flow : new String[]{"slbVmPostDestroyFlow", "slbVmPostCreateFlow", "slbVmPostStartFlow", "slbVmPostRebootFlow", "slbVmPostReconnectFlow"}) {
            String slb = uid("slb-");
            run("{'db': {'SlbVmInstanceVO': {'uuid': '%s', 'slbGroupUuid': '%s', 'applianceVmType': 'SLB', 'guestOsType': '%s', 'status': 'Connected'}}}", slb, slbGroup, OS);
            host(flow, slb);
            // Every SLB hook except post-destroy must configure the new VM.
            assertEquals(flow.equals("slbVmPostDestroyFlow") ? null : "127.0.52.2", target(slb), flow);
        }

        // Three routers that must get nothing. idle serves no load balancer, unheld serves one
        // that no server holds, and other holds one through a ref row but is written with type
        // vrouter rather than vpcvrouter.
        String idle = router("vpcvrouter", OS, "Connected"), unheld = router("vpcvrouter", OS, "Connected"), other = router("vrouter", OS, "Connected");
        loadBalancer(unheld);
        heldLoadBalancer(other, "127.0.52.3");
        for (String r : new String[]{idle, unheld, other}) {
            host("vyosPostCreateFlow", r);
            assertNull(target(r));
        }
        // Neither a NIC of a VM that is not a router nor a listener refresh on an idle router has
        // a result to check here; host only asserts that the hook succeeds.
        String vmNic = uid("nic-");
        run("{'db': {'VmNicVO': {'uuid': '%s', 'vmInstanceUuid': 'not-a-router', 'l3NetworkUuid': 'l3', 'ip': '127.0.52.4'}}}", vmNic);
        host("afterAttachNic", vmNic);
        host("afterRefreshLoadBalancerListener", idle);
    }
}
