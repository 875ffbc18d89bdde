/*
 * The helpers work in layers. run formats a line, has the host execute it and parses the answer.
 * api, list and row unwrap that answer for one message or table, and the builders on top write
 * rows directly or go through the API, then return the new uuid or event. All of them share the
 * one booted HOST, so rows from every test class pile up for the whole run, and callers tell their
 * own apart only by the fresh uuids from uid.
 */
package org.fenlario.observabilityServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.fenlario.core.Platform;
import org.fenlario.standin.Host;
import org.fenlario.standin.Run;

/**
 * Drives the plug-in the way stubs/run does: one JSON command line in, one JSON line out, on the
 * one stand-in host that boots for the whole test run. Lines are written with ' for ".
 */
final class TestHost {
    /**
     * Booted once when this class first loads. Every test class reaches it through a static
     * import.
     */
    static final Host HOST = Host.boot();
    static final Run RUN = new Run(HOST);

    static JsonObject run(String line, Object... args) {
        // Quotes are swapped after formatting, so the arguments must not hold a ' either, or it
        // turns into a double quote inside the JSON.
        return JsonParser.parseString(RUN.execute(String.format(line, args).replace('\'', '"'))).getAsJsonObject();
    }

    /** The event or reply of an API line, whatever its class. */
    static JsonObject api(String line, Object... args) {
        // Takes the first entry of the answer whatever its key, since the key is the reply or
        // event class name. An answer with no entries throws NoSuchElementException.
        JsonElement answer = run("{'api': " + line + "}", args).entrySet().iterator().next().getValue();
        return answer.getAsJsonObject();
    }

    static JsonArray list(String clazz) {
        // The answer holds the rows under the class name itself.
        return run("{'list': '%s'}", clazz).getAsJsonArray(clazz);
    }

    static JsonObject row(String clazz, String field, String value) {
        // Scans the whole table on every call and returns the first row whose field matches as a
        // string, or null. A row that lacks the field throws NullPointerException.
        for (JsonElement e : list(clazz)) {
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String uid(String prefix) {
        // For example, uid("zone-") gives the prefix followed by the first 12 characters of a new
        // platform uuid, 17 characters in all.
        return prefix + Platform.getUuid().substring(0, 12);
    }

    static String error(JsonObject answer) {
        // Null on success, otherwise the error's details text. An answer with no success member
        // throws.
        return answer.get("success").getAsBoolean() ? null : answer.getAsJsonObject("error").get("details").getAsString();
    }

    /** Persists an L3 network and returns its uuid. */
    static String network() {
        String uuid = uid("l3-");
        run("{'db': {'L3NetworkVO': {'uuid': '%s', 'name': 'net'}}}", uuid);
        return uuid;
    }

    static String image() {
        String uuid = uid("img-");
        run("{'db': {'ImageVO': {'uuid': '%s', 'name': 'img'}}}", uuid);
        return uuid;
    }

    /** Creates an offering through the API; extra is more JSON fields, such as ", 'isDefault': true". */
    static JsonObject offering(String mgmt, String pub, String image, String zone, String extra) {
        // A null pub leaves the field out entirely rather than sending null, which is how tests
        // reach the filling of the public network from the management network.
        String pubField = pub == null ? "" : String.format(", 'publicNetworkUuid': '%s'", pub);
        return api("{'APICreateObservabilityServerOfferingMsg': {'name': 'o', 'cpuNum': 1, 'memorySize': 1024, "
                + "'managementNetworkUuid': '%s'%s, 'zoneUuid': '%s', 'imageUuid': '%s'%s}}", mgmt, pubField, zone, image, extra);
    }

    /** A server on a new offering with its own management and public networks; returns its event. */
    static JsonObject server(String offeringUuid, String extra, Object... args) {
        // extra is formatted with args before it is spliced in after the offering field.
        return api("{'APICreateObservabilityServerMsg': {'name': 's', 'observabilityServerOfferingUuid': '%s'%s}}",
                offeringUuid, String.format(extra, args));
    }

    static String newOffering() {
        // Every call makes new networks, a new image and a new zone, so this offering is the first
        // in its zone and therefore its default.
        return offering(network(), network(), image(), uid("zone-"), "").getAsJsonObject("inventory").get("uuid").getAsString();
    }

    static JsonObject newServer() {
        return server(newOffering(), "").getAsJsonObject("inventory");
    }

    /** A router of the given guest OS and status; returns its uuid. */
    static String router(String type, String guestOs, String status) {
        String uuid = uid("vr-");
        // Only type SLB goes to the SLB VM table. Any other type, such as vpcvrouter or vrouter,
        // becomes a virtual router row with that type as its appliance VM type.
        run("{'db': {'%s': {'uuid': '%s', 'name': 'vr', 'applianceVmType': '%s', 'guestOsType': '%s', 'status': '%s', 'state': 'Running'}}}",
                "SLB".equals(type) ? "SlbVmInstanceVO" : "VirtualRouterVmVO", uuid, type, guestOs, status);
        return uuid;
    }

    /** A load balancer with a VIP, served by the router if one is given; returns its uuid. */
    static String loadBalancer(String routerUuid) {
        String lb = uid("lb-"), vip = uid("vip-");
        // Every VIP gets the same IP, so only the uuids tell load balancers apart.
        run("{'db': {'VipVO': {'uuid': '%s', 'ip': '10.0.0.9'}}}", vip);
        run("{'db': {'LoadBalancerVO': {'uuid': '%s', 'name': 'lb', 'vipUuid': '%s'}}}", lb, vip);
        // Without a router, no router serves the load balancer, which the not-attached and destroy
        // cases use.
        if (routerUuid != null) {
            run("{'db': {'VirtualRouterLoadBalancerRefVO': {'virtualRouterVmUuid': '%s', 'loadBalancerUuid': '%s'}}}", routerUuid, lb);
        }
        return lb;
    }

    static JsonObject attach(String server, String lb) {
        return api("{'APIAttachServiceToObservabilityServerMsg': {'observabilityServerUuid': '%s', 'serviceType': 'loadBalancer', 'serviceUuid': '%s'}}", server, lb);
    }

    static JsonObject detach(String server, String lb) {
        return api("{'APIDetachServiceFromObservabilityServerMsg': {'observabilityServerUuid': '%s', 'serviceType': 'loadBalancer', 'serviceUuid': '%s'}}", server, lb);
    }

    /** The value of the load balancer's stats-log resource config, or null. */
    static String statsLog(String lb) {
        // Takes the first config row of the load balancer whatever its name, so it relies on the
        // load balancer having at most one such row.
        JsonObject row = row("ResourceConfigVO", "resourceUuid", lb);
        return row == null ? null : row.get("value").getAsString();
    }
}
