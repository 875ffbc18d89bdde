/*
 * Checks reading load balancer access logs back through the service data API. One server is
 * attached to one load balancer, whose router ships four log records before any test runs. The API
 * is checked for its default order, ascending order with a limit, label filters, a time window and
 * the errors for bad parameters. LoadBalancerServiceUtil is also called directly to pin how it
 * builds the agent command and how it turns agent records into inventories.
 */
package org.fenlario.observabilityServer;

import static org.fenlario.observabilityServer.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import org.fenlario.observabilityServer.service.ObservabilityServerServiceDataInventory;
import org.fenlario.observabilityServer.service.loadBalancer.LoadBalancerDataInventory;
import org.fenlario.observabilityServer.service.loadBalancer.LoadBalancerServiceUtil;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ServiceDataJobTest {
    /**
     * Set once by attachAndShipLogs and read by every test.
     */
    private static String server, lb;

    @BeforeAll
    static void attachAndShipLogs() {
        server = newServer().get("uuid").getAsString();
        String router = router("vpcvrouter", "openEuler 22.03", "Connected");
        lb = loadBalancer(router);
        attach(server, lb);
        // Three records belong to lb and arrive out of time order; the fourth belongs to another
        // load balancer. All four count as shipped, but the fourth must never come back from a
        // query for lb.
        JsonObject shipped = run("{'logs': {'router': '%s', 'records': ["
                + "{'lb_uuid': '%s', 'listener_uuid': 'ls1', 'client_ip': '1.1.1.1', 'status_code': '200', 'log_timestamp': '2026-01-01T00:00:00Z'},"
                + "{'lb_uuid': '%s', 'listener_uuid': 'ls2', 'client_ip': '2.2.2.2', 'status_code': '500', 'log_timestamp': '2026-01-01T00:02:00Z'},"
                + "{'lb_uuid': '%s', 'listener_uuid': 'ls1', 'client_ip': '3.3.3.3', 'status_code': '200', 'log_timestamp': '2026-01-01T00:01:00Z'},"
                + "{'lb_uuid': 'other', 'listener_uuid': 'ls1', 'client_ip': '4.4.4.4', 'status_code': '200', 'log_timestamp': '2026-01-01T00:03:00Z'}]}}",
                router, lb, lb, lb);
        assertEquals(4, shipped.getAsJsonObject("logs").get("shipped").getAsInt());
    }

    /**
     * extra is formatted with args first and then passed as a single argument, so its JSON is not
     * formatted a second time.
     */
    private static JsonObject query(String extra, Object... args) {
        return api("{'APIGetObservabilityServerServiceDataMsg': {'observabilityServerUuid': '%s', 'serviceType': 'loadBalancer', "
                + "'serviceUuid': '%s'%s}}", server, lb, String.format(extra, args));
    }

    private static List<String> clients(JsonObject reply) {
        List<String> ret = new ArrayList<>();
        for (JsonElement e : reply.getAsJsonArray("inventories")) {
            ret.add(e.getAsJsonObject().get("clientIp").getAsString());
        }
        return ret;
    }

    @Test
    void readServiceData() {
        JsonObject all = query("");
        // With no sort given, records come newest first by log timestamp: the records at two, one
        // and zero minutes past. The other load balancer's record is left out.
        assertEquals(List.of("2.2.2.2", "3.3.3.3", "1.1.1.1"), clients(all));
        JsonObject first = all.getAsJsonArray("inventories").get(0).getAsJsonObject();
        assertEquals("ls2", first.get("listenerUuid").getAsString());
        assertEquals("500", first.get("statusCode").getAsString());
        assertEquals("2026-01-01T00:02:00Z", first.get("logTimestamp").getAsString());

        // Ascending order with limit 2 keeps the two oldest records.
        assertEquals(List.of("1.1.1.1", "3.3.3.3"), clients(query(", 'sortDirection': 'asc', 'limit': 2")));
        // The lbUuid label is replaced by the queried load balancer, as
        // agentCommandAndReplyConversions pins. Only the ls1 filter narrows the result, which
        // stays newest first.
        assertEquals(List.of("3.3.3.3", "1.1.1.1"), clients(query(", 'labelFilters': {'listenerUuid': 'ls1', 'lbUuid': 'other'}")));
        // The window from 30 to 90 seconds past the hour keeps only the one-minute record. The end
        // time shows that an offset form is accepted as well as Z.
        assertEquals(List.of("3.3.3.3"), clients(query(", 'startTime': '2026-01-01T00:00:30Z', 'endTime': '2026-01-01T00:01:30+00:00'")));
    }

    @Test
    void queryErrors() {
        // Start and end must come together, start must be strictly before end (equal times fail),
        // and both must be full ISO-8601 instants; a date alone is refused.
        assertTrue(error(query(", 'startTime': '2026-01-01T00:00:00Z'")).contains("must both be specified"));
        assertTrue(error(query(", 'endTime': '2026-01-01T00:00:00Z'")).contains("must both be specified"));
        assertTrue(error(query(", 'startTime': '2026-01-01T00:00:00Z', 'endTime': '2026-01-01T00:00:00Z'")).contains("less than end time"));
        assertTrue(error(query(", 'startTime': '2026-01-01', 'endTime': '2026-01-02'")).contains("ISO-8601"));
        assertTrue(error(api("{'APIGetObservabilityServerServiceDataMsg': {'observabilityServerUuid': '%s', 'serviceType': 'loadBalancer', 'serviceUuid': '%s'}}",
                server, loadBalancer(null))).contains("is not attached"));
        assertTrue(error(api("{'APIGetObservabilityServerServiceDataMsg': {'observabilityServerUuid': '%s', 'serviceType': 'vip', 'serviceUuid': '%s'}}",
                server, lb)).contains("valid values"));
        // A server row written directly in state Stopped, with a ref to lb, so the attachment
        // check passes and only the running check fails.
        String stopped = uid("vm-");
        run("{'db': {'ObservabilityServerVmVO': {'uuid': '%s', 'state': 'Stopped'}}}", stopped);
        run("{'db': {'ObservabilityServerServiceRefVO': {'observabilityServerUuid': '%s', 'serviceUuid': '%s', 'serviceType': 'loadBalancer'}}}", stopped, lb);
        assertTrue(error(api("{'APIGetObservabilityServerServiceDataMsg': {'observabilityServerUuid': '%s', 'serviceType': 'loadBalancer', 'serviceUuid': '%s'}}",
                stopped, lb)).contains("is not running"));
    }

    @Test
    void agentCommandAndReplyConversions() {
        // Built without any server, so only the conversion of the message is tested.
        APIGetObservabilityServerServiceDataMsg msg = new APIGetObservabilityServerServiceDataMsg();
        msg.setServiceUuid("lb1");
        msg.setSortDirection("ASC");
        msg.setLabelFilters(Map.of("listenerUuid", "ls1", "lb_uuid", "x", "HTTPCode", "200"));
        Map<String, Object> cmd = new LoadBalancerServiceUtil().getServiceDataCmd(msg);
        assertEquals(List.of("haproxy"), cmd.get("services"));
        // The command's direction is desc for the upper-case ASC set above, while the API query
        // earlier used lowercase asc.
        assertEquals("desc", cmd.get("direction"));
        // A limit or times that are not set are left out of the command altogether rather than
        // sent as null.
        assertFalse(cmd.containsKey("limit") || cmd.containsKey("start") || cmd.containsKey("end"));
        // listenerUuid becomes listener_uuid and HTTPCode becomes httpcode. The given lb_uuid is
        // replaced by the message's service uuid, and the filters travel as one JSON string.
        assertEquals(Map.of("listener_uuid", "ls1", "lb_uuid", "lb1", "httpcode", "200"),
                new com.google.gson.Gson().fromJson((String) cmd.get("labelFilters"), Map.class));

        // The map type Gson produces for an untyped JSON object, which is the form agent records
        // are read in.
        LinkedTreeMap<String, Object> record = new LinkedTreeMap<>();
        record.put("backend_ip", "10.0.0.1");
        record.put("status_code", 200.0);
        record.put("unknown_key", "x");
        List<ObservabilityServerServiceDataInventory> invs = new LoadBalancerServiceUtil().getServiceDataReply(List.of(record));
        LoadBalancerDataInventory inv = (LoadBalancerDataInventory) invs.get(0);
        assertEquals("10.0.0.1", inv.getBackendIp());
        // A number held as a double becomes the string 200.0, not 200. The unknown key is dropped
        // without error.
        assertEquals("200.0", inv.getStatusCode());
        // A null record list gives an empty list rather than null or an exception.
        assertTrue(new LoadBalancerServiceUtil().getServiceDataReply(null).isEmpty());
    }
}
