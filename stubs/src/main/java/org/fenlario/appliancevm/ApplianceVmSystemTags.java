/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.appliancevm;

import org.fenlario.tag.PatternedSystemTag;

public class ApplianceVmSystemTags {
    public static final String APPLIANCEVM_HA_UUID_TOKEN = "haUuid";
    public static final PatternedSystemTag APPLIANCEVM_HA_UUID = new PatternedSystemTag("haUuid::{haUuid}");
}
