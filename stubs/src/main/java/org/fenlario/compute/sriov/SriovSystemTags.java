/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.compute.sriov;

import org.fenlario.tag.PatternedSystemTag;

public class SriovSystemTags {
    public static final PatternedSystemTag L3_ENABLE_SRIOV = new PatternedSystemTag("enableSRIOV::{l3NetworkUuid}");
}
