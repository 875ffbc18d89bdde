/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.compute.vm;

import org.fenlario.tag.PatternedSystemTag;

public class VmSystemTags {
    public static final String SYNC_PORTS_TOKEN = "syncPorts";
    public static final PatternedSystemTag SYNC_PORTS = new PatternedSystemTag("syncPorts::{syncPorts}");
    public static final PatternedSystemTag MACHINE_TYPE = new PatternedSystemTag("vmMachineType::{vmMachineType}");
}
