/*
 * Checks that booting the host registers the plug-in's RBAC entries, and that a malformed line, an
 * unknown message, a missing required field or an unknown resource comes back as an error answer
 * rather than an exception. It also checks that a row written through a db line can be read back
 * with row.
 */
package org.fenlario.observabilityServer;

import static org.fenlario.observabilityServer.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void bootRegistersThePluginAndBadLinesAnswerWithErrors() {
        assertTrue(HOST.getRbac().stream().anyMatch(r -> r.startsWith("permission name=observabilityServer")));
        assertTrue(HOST.getRbac().stream().anyMatch(r -> r.contains("uuid=c5b3c2f81cbfc4a90aeb84740759ea08")));

        assertTrue(run("{not json").has("error"));
        assertTrue(run("{'api': {'APINoSuchMsg': {}}}").has("error"));
        JsonObject missing = api("{'APICreateObservabilityServerMsg': {'name': 's'}}");
        assertTrue(error(missing).contains("observabilityServerOfferingUuid"));

        String uuid = uid("l3-");
        run("{'db': {'L3NetworkVO': {'uuid': '%s', 'name': 'mgmt'}}}", uuid);
        assertEquals("mgmt", row("L3NetworkVO", "uuid", uuid).get("name").getAsString());
    }

    @Test
    void apiParamsAreChecked() {
        JsonObject badType = api("{'APIAttachServiceToObservabilityServerMsg': {'observabilityServerUuid': 'x', 'serviceType': 'vip', 'serviceUuid': 'y'}}");
        assertTrue(error(badType).contains("valid values"));
        JsonObject noRow = api("{'APIAttachServiceToObservabilityServerMsg': {'observabilityServerUuid': 'x', 'serviceType': 'loadBalancer', 'serviceUuid': 'y'}}");
        // Either the server lookup or the resource lookup may fail first, so the pattern accepts
        // either missing-row message.
        assertTrue(error(noRow).matches(".*no (ObservabilityServerVmVO\\[uuid: x|ResourceVO\\[uuid: y)\\].*"));
    }
}
