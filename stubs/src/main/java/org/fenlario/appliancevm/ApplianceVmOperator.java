/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.appliancevm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fenlario.tag.PatternedSystemTag;
import org.fenlario.utils.TagUtils;

/** Reads the static addresses an API call asks for: tags "staticIp::{l3}::{ip}" and "staticVip::{l3}::{ip}". */
public class ApplianceVmOperator {
    public static final PatternedSystemTag STATIC_IP = new PatternedSystemTag("staticIp::{l3NetworkUuid}::{ip}");
    public static final PatternedSystemTag STATIC_VIP = new PatternedSystemTag("staticVip::{l3NetworkUuid}::{ip}");

    private static Map<String, String> parse(PatternedSystemTag format, List<String> tags) {
        Map<String, String> ret = new HashMap<>();
        for (String tag : tags) {
            if (format.isMatch(tag)) {
                Map<String, String> tokens = TagUtils.parse(format.getTagFormat(), tag);
                ret.put(tokens.get("l3NetworkUuid"), tokens.get("ip"));
            }
        }
        return ret;
    }

    public static Map<String, String> parseStaticIpSystemTag(List<String> tags) {
        return parse(STATIC_IP, tags);
    }

    public static Map<String, String> parseStaticVipSystemTag(List<String> tags) {
        return parse(STATIC_VIP, tags);
    }
}
