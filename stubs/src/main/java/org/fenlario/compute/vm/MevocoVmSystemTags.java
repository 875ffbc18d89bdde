/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.compute.vm;

import org.fenlario.tag.PatternedSystemTag;

public class MevocoVmSystemTags {
    public static final PatternedSystemTag VM_CPU_PINNING = new PatternedSystemTag("cpuPinning::{cpuPinning}");
}
