/*
 * Checks, through API lines sent to the shared host, how observability server offerings are
 * created, how each zone's default flag is given and moved, who may set that flag, and how the
 * offering state message toggles an offering. Every test makes its own zones with uid, so
 * offerings left by other tests in the same run never show up in defaultsOfZone's result. The last
 * test drives DefaultObservabilityServerOfferingSelector directly on offerings that were first
 * created through the API.
 */
package org.fenlario.observabilityServer;

import static org.fenlario.observabilityServer.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.junit.jupiter.api.Test;

class OfferingJobTest {
    /**
     * Maps each offering uuid of the zone to its stored isDefault flag. The flag is read from the
     * offering table rather than from API replies, so the map reflects every later change. A zone
     * with no offerings gives an empty map.
     */
    private static Map<String, Boolean> defaultsOfZone(String zone) {
        Map<String, Boolean> ret = new HashMap<>();
        for (JsonElement e : list("ObservabilityServerOfferingVO")) {
            JsonObject o = e.getAsJsonObject();
            if (zone.equals(o.get("zoneUuid").getAsString())) {
                ret.put(o.get("uuid").getAsString(), o.get("isDefault").getAsBoolean());
            }
        }
        return ret;
    }

    private static String uuid(JsonObject event) {
        return event.getAsJsonObject("inventory").get("uuid").getAsString();
    }

    @Test
    void createOfferingsAndChangeState() {
        String m = network(), p = network(), img = image(), zone = uid("zone-"), zone2 = uid("zone-");
        JsonObject first = offering(m, p, img, zone, "").getAsJsonObject("inventory");
        assertEquals(m, first.get("managementNetworkUuid").getAsString());
        assertEquals(p, first.get("publicNetworkUuid").getAsString());
        assertEquals(img, first.get("imageUuid").getAsString());
        assertEquals(zone, first.get("zoneUuid").getAsString());
        assertEquals("Enabled", first.get("state").getAsString());
        assertEquals("ObservabilityServer", first.get("type").getAsString());
        assertTrue(first.get("isDefault").getAsBoolean());

        // An explicit true moves the default from first to second. The explicit false and the
        // offering in zone2 show that offerings compete for the flag only within their own zone.
        String second = uuid(offering(m, null, img, zone, ", 'isDefault': true"));
        String third = uuid(offering(m, null, img, zone, ", 'isDefault': false"));
        String other = uuid(offering(m, null, img, zone2, ""));
        // Exact map equality also proves that nothing from zone2 leaked into zone and that exactly
        // one offering of each zone holds true.
        assertEquals(Map.of(first.get("uuid").getAsString(), false, second, true, third, false), defaultsOfZone(zone));
        assertEquals(Map.of(other, true), defaultsOfZone(zone2));
        // the interceptor fills a missing public network with the management network
        assertEquals(m, row("ObservabilityServerOfferingVO", "uuid", second).get("publicNetworkUuid").getAsString());

        // Disabling goes through the generic instance offering state message, yet the reply
        // carries the offering's own fields, such as its management network.
        JsonObject disabled = api("{'APIChangeInstanceOfferingStateMsg': {'uuid': '%s', 'stateEvent': 'disable'}}", second)
                .getAsJsonObject("inventory");
        assertEquals("Disabled", disabled.get("state").getAsString());
        assertEquals(m, disabled.get("managementNetworkUuid").getAsString());
        assertEquals("Disabled", row("ObservabilityServerOfferingVO", "uuid", second).get("state").getAsString());
        JsonObject enabled = api("{'APIChangeInstanceOfferingStateMsg': {'uuid': '%s', 'stateEvent': 'enable'}}", second)
                .getAsJsonObject("inventory");
        assertEquals("Enabled", enabled.get("state").getAsString());
        // Re-enabling must leave the default flag that second won above untouched.
        assertTrue(enabled.get("isDefault").getAsBoolean());
    }

    @Test
    void onlyAdminMaySetTheDefaultFlag() {
        String zone = uid("zone-");
        // Both true and false are refused for a non-admin session, so it is the presence of
        // isDefault that is checked, not its value. Neither attempt creates a row, which the empty
        // map then shows.
        for (String flag : new String[]{"true", "false"}) {
            JsonObject denied = offering(network(), null, image(), zone, ", 'isDefault': " + flag + ", 'session': {'accountUuid': 'someone'}");
            assertEquals("ID.1002", denied.getAsJsonObject("error").get("code").getAsString());
        }
        assertTrue(defaultsOfZone(zone).isEmpty());
        // The same session succeeds once the flag is left out.
        JsonObject plain = offering(network(), null, image(), zone, ", 'session': {'accountUuid': 'someone'}");
        assertTrue(plain.get("success").getAsBoolean());
    }

    @Test
    void firstOfferingOfAZoneIsDefaultEvenWhenNotPreferred() {
        String zone = uid("zone-");
        // Being alone in its zone wins over an explicit false, so this offering still becomes the
        // default.
        String first = uuid(offering(network(), null, image(), zone, ", 'isDefault': false"));
        assertEquals(Map.of(first, true), defaultsOfZone(zone));
    }

    /** Runs the selector on an existing offering, as a later change of its default flag would. */
    private static void select(String offering, String zone, Boolean prefer) {
        // A fresh selector per call, so no offering, zone or preference carries over from one call
        // to the next.
        DefaultObservabilityServerOfferingSelector selector = new DefaultObservabilityServerOfferingSelector();
        selector.setOfferingUuid(offering);
        selector.setZoneUuid(zone);
        selector.setPreferToBeDefault(prefer);
        selector.selectDefaultOffering();
    }

    @Test
    void selectorUnsetsOnFalseAndLeavesFlagsOnNull() {
        String zone = uid("zone-");
        String first = uuid(offering(network(), null, image(), zone, ""));
        String second = uuid(offering(network(), null, image(), zone, ""));
        // With prefer null the flags stay as creation left them: first true, second false.
        select(second, zone, null);
        assertEquals(Map.of(first, true, second, false), defaultsOfZone(zone));
        select(second, zone, true);
        assertEquals(Map.of(first, false, second, true), defaultsOfZone(zone));
        // False clears second's flag and does not hand the default back to first, so the zone is
        // left with no default at all.
        select(second, zone, false);
        assertEquals(Map.of(first, false, second, false), defaultsOfZone(zone));
        // Without an offering uuid, selectDefaultOffering throws IllegalStateException. The call
        // sits inside the lambda so that assertThrows can catch it.
        assertThrows(IllegalStateException.class, () -> select(null, zone, true));
    }
}
