/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Tag formats are "::"-separated parts; a part "{name}" is a token. */
public class TagUtils {
    public static Pattern toPattern(String format) {
        StringBuilder regex = new StringBuilder("^");
        String[] parts = format.split("::", -1);
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                regex.append("::");
            }
            regex.append(parts[i].startsWith("{") ? "(.+?)" : Pattern.quote(parts[i]));
        }
        return Pattern.compile(regex.append("$").toString());
    }

    public static Map<String, String> parse(String format, String tag) {
        Map<String, String> ret = new HashMap<>();
        Matcher m = toPattern(format).matcher(tag);
        if (!m.matches()) {
            return ret;
        }
        int group = 1;
        for (String part : format.split("::", -1)) {
            if (part.startsWith("{")) {
                ret.put(part.substring(1, part.length() - 1), m.group(group++));
            }
        }
        return ret;
    }
}
