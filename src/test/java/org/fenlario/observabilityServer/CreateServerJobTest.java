/*
 * Covers creating observability server VMs, both through the API helpers in TestHost and by
 * calling ObservabilityServerManagerImpl directly. Each test builds networks, an image and an
 * offering, then creates a server. It inspects the stored ObservabilityServerVmVO, the
 * ApplianceVmSpec last passed to ApplianceVmFacadeImpl and the system tags written for the VM. The
 * NIC rule pinned down is that a separate public network yields two NICs with the public one as
 * default route, while a null public network leaves a single management NIC. The error test counts
 * VM rows before and after, so a refused create must leave no VM behind.
 */
package org.fenlario.observabilityServer;

import static org.fenlario.observabilityServer.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.fenlario.appliancevm.ApplianceVmFacadeImpl;
import org.fenlario.appliancevm.ApplianceVmFirewallRuleInventory;
import org.fenlario.appliancevm.ApplianceVmSpec;
import org.fenlario.header.network.l3.L3NetworkInventory;
import org.junit.jupiter.api.Test;

class CreateServerJobTest {
    /**
     * Scans every SystemTagVO row and keeps the matching tags in list order; the exact-list
     * assertion in createServer depends on that order.
     */
    private static List<String> tagsOf(String uuid) {
        List<String> ret = new ArrayList<>();
        for (JsonElement e : list("SystemTagVO")) {
            if (uuid.equals(e.getAsJsonObject().get("resourceUuid").getAsString())) {
                ret.add(e.getAsJsonObject().get("tag").getAsString());
            }
        }
        return ret;
    }

    /**
     * Returns the spec recorded for the most recent create, so it must be read right after the
     * server under test is created.
     */
    private static ApplianceVmSpec lastSpec() {
        return HOST.bean(ApplianceVmFacadeImpl.class).getLastSpec();
    }

    @Test
    void createServer() throws Exception {
        String m = network(), p = network();
        String offering = offering(m, p, image(), uid("zone-"), "").getAsJsonObject("inventory").get("uuid").getAsString();
        String uuid = uid("vm-");
        JsonObject inv = server(offering, ", 'resourceUuid': '%s', 'systemTags': ['staticIp::%s::127.0.30.1', 'staticIp::%s::127.0.30.2']",
                uuid, m, p).getAsJsonObject("inventory");
        assertEquals(uuid, inv.get("uuid").getAsString());
        assertEquals(p, inv.get("publicNetworkUuid").getAsString());

        JsonObject vo = row("ObservabilityServerVmVO", "uuid", uuid);
        assertEquals("ObservabilityServer", vo.get("applianceVmType").getAsString());
        assertEquals("Running", vo.get("state").getAsString());
        assertEquals(ObservabilityServerGlobalProperty.AGENT_PORT, vo.get("agentPort").getAsInt());
        // When a public network is given, it is both the default route network and the default L3
        // network.
        assertEquals(p, vo.get("defaultRouteL3NetworkUuid").getAsString());
        assertEquals(p, vo.get("defaultL3NetworkUuid").getAsString());
        JsonArray nics = vo.getAsJsonArray("vmNics");
        assertEquals(2, nics.size());
        JsonObject nic0 = nics.get(0).getAsJsonObject(), nic1 = nics.get(1).getAsJsonObject();
        // NIC 0 is management with metadata "2" and NIC 1 is public with metadata "1", each
        // carrying its pinned IP.
        assertEquals(List.of(m, "2", "127.0.30.1"), List.of(nic0.get("l3NetworkUuid").getAsString(), nic0.get("metaData").getAsString(), nic0.get("ip").getAsString()));
        assertEquals(List.of(p, "1", "127.0.30.2"), List.of(nic1.get("l3NetworkUuid").getAsString(), nic1.get("metaData").getAsString(), nic1.get("ip").getAsString()));
        // The one additional NIC, the public one, allows duplicated addresses.
        assertTrue(lastSpec().getAdditionalNics().get(0).isAllowDuplicatedAddress());
        // Exactly one firewall rule, opening TCP from AGENT_PORT to AGENT_PORT on the management
        // network only.
        ApplianceVmFirewallRuleInventory rule = lastSpec().getFirewallRules().get(0);
        assertEquals(1, lastSpec().getFirewallRules().size());
        assertEquals(List.of(m, "tcp", ObservabilityServerGlobalProperty.AGENT_PORT, ObservabilityServerGlobalProperty.AGENT_PORT),
                List.of(rule.getL3NetworkUuid(), rule.getProtocol(), rule.getStartPort(), rule.getEndPort()));

        // The server gets exactly these two tags, in this order.
        assertEquals(List.of("syncPorts::" + uuid, "ha::NeverStop"), tagsOf(uuid));
        // POSTs an empty JSON body to the agent port on the management IP and expects HTTP 200.
        HttpURLConnection agent = (HttpURLConnection) new URL(String.format("http://127.0.30.1:%s/query", ObservabilityServerGlobalProperty.AGENT_PORT)).openConnection();
        agent.setDoOutput(true);
        agent.getOutputStream().write("{}".getBytes());
        assertEquals(200, agent.getResponseCode());
    }

    @Test
    void nicLayout() {
        ObservabilityServerManagerImpl manager = HOST.bean(ObservabilityServerManagerImpl.class);
        L3NetworkInventory a = new L3NetworkInventory(), b = new L3NetworkInventory();
        a.setUuid("A");
        b.setUuid("B");
        // With public null or the same network as management, the spec has no additional NIC, and
        // the management NIC gets metadata "3", allows duplicated addresses and is both default
        // networks.
        for (L3NetworkInventory pub : new L3NetworkInventory[]{null, a}) {
            ApplianceVmSpec spec = manager.addObservabilityServerVmNicSpec(new ApplianceVmSpec(), a, pub, true, false);
            assertTrue(spec.getAdditionalNics().isEmpty());
            assertEquals("3", spec.getManagementNic().getMetaData());
            assertTrue(spec.getManagementNic().isAllowDuplicatedAddress());
            assertEquals("A", spec.getDefaultRouteL3Network().getUuid());
            assertEquals("A", spec.getDefaultL3Network().getUuid());
        }
        ApplianceVmSpec ha = new ApplianceVmSpec();
        ha.getStaticIp().put("A", "127.0.31.1");
        manager.addObservabilityServerVmNicSpec(ha, a, b, true, true);
        assertTrue(ha.getAdditionalNics().isEmpty());
        assertNull(ha.getDefaultRouteL3Network());
        assertEquals("B", ha.getDefaultL3Network().getUuid());
        assertEquals("127.0.31.1", ha.getManagementNic().getStaticIp());
        assertEquals("2", ha.getManagementNic().getMetaData());

        // With the fourth argument false, neither the management NIC nor the additional NIC gets
        // any metadata.
        ApplianceVmSpec plain = manager.addObservabilityServerVmNicSpec(new ApplianceVmSpec(), a, b, false, false);
        assertNull(plain.getManagementNic().getMetaData());
        assertNull(plain.getAdditionalNics().get(0).getMetaData());
    }

    @Test
    void oneNicWhenManagementIsPublic() {
        String m = network();
        // An offering with no public network yields one NIC with metadata "3", and the management
        // network becomes the default route.
        String offering = offering(m, null, image(), uid("zone-"), "").getAsJsonObject("inventory").get("uuid").getAsString();
        JsonArray nics = server(offering, "").getAsJsonObject("inventory").getAsJsonArray("vmNics");
        assertEquals(1, nics.size());
        assertEquals("3", nics.get(0).getAsJsonObject().get("metaData").getAsString());
        assertEquals(m, lastSpec().getDefaultRouteL3Network().getUuid());
    }

    @Test
    void systemTags() {
        String img = image();
        // A bootMode tag on the image is copied to the server together with vmMachineType::q35.
        run("{'db': {'SystemTagVO': {'resourceUuid': '%s', 'tag': 'bootMode::UEFI'}}}", img);
        String offering = offering(network(), network(), img, uid("zone-"), "").getAsJsonObject("inventory").get("uuid").getAsString();
        String ha = uid("ha-");
        JsonObject inv = server(offering, ", 'systemTags': ['haUuid::%s', 'cpuPinning::0-1', 'enableSRIOV::l3', 'other::tag']", ha)
                .getAsJsonObject("inventory");
        String uuid = inv.get("uuid").getAsString();
        assertEquals(1, inv.getAsJsonArray("vmNics").size());
        List<String> tags = tagsOf(uuid);
        // haUuid, cpuPinning and enableSRIOV tags from the request are kept alongside
        // ha::NeverStop, while the unknown other::tag is dropped.
        assertTrue(tags.containsAll(List.of("haUuid::" + ha, "bootMode::UEFI", "vmMachineType::q35", "cpuPinning::0-1", "enableSRIOV::l3", "ha::NeverStop")), tags.toString());
        assertFalse(tags.contains("other::tag"));
    }

    @Test
    void errorsLeaveNoVm() {
        // Sets up four failing offerings: one disabled through the API, two inserted straight into
        // the database without an image or without a public network, and one whose management
        // static IP is then taken by a successful create.
        String m = network(), p = network(), img = image(), zone = uid("zone-");
        String disabled = offering(m, p, img, zone, "").getAsJsonObject("inventory").get("uuid").getAsString();
        api("{'APIChangeInstanceOfferingStateMsg': {'uuid': '%s', 'stateEvent': 'disable'}}", disabled);
        String noImage = uid("o-"), noPublic = uid("o-");
        run("{'db': {'ObservabilityServerOfferingVO': {'uuid': '%s', 'state': 'Enabled', 'managementNetworkUuid': '%s', 'publicNetworkUuid': '%s'}}}", noImage, m, p);
        run("{'db': {'ObservabilityServerOfferingVO': {'uuid': '%s', 'state': 'Enabled', 'managementNetworkUuid': '%s', 'imageUuid': '%s'}}}", noPublic, m, img);
        String taken = offering(m, p, img, zone, "").getAsJsonObject("inventory").get("uuid").getAsString();
        assertTrue(server(taken, ", 'systemTags': ['staticIp::%s::127.0.32.1']", m).get("success").getAsBoolean());

        // Counted after the successful create, so none of the refused creates below may add an
        // ObservabilityServerVmVO row.
        int vms = list("ObservabilityServerVmVO").size();
        assertTrue(error(server(disabled, "")).contains("is not enabled"));
        assertTrue(error(server(noImage, "")).contains("image of observability server offering"));
        JsonObject noPublicNetwork = server(noPublic, "").getAsJsonObject("error");
        // The missing public network is checked by error code rather than by message text.
        assertEquals("OS.1001", noPublicNetwork.get("code").getAsString());
        assertTrue(error(server(taken, ", 'systemTags': ['staticIp::%s::127.0.32.1']", m)).contains("already taken"));
        assertEquals(vms, list("ObservabilityServerVmVO").size());
    }
}
