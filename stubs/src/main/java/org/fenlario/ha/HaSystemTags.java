/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.ha;

import org.fenlario.tag.PatternedSystemTag;

public class HaSystemTags {
    public static final String HA_TOKEN = "haLevel";
    public static final PatternedSystemTag HA = new PatternedSystemTag("ha::{haLevel}");
}
