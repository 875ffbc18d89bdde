/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.image;

import org.fenlario.tag.PatternedSystemTag;

public class ImageSystemTags {
    public static final String BOOT_MODE_TOKEN = "bootMode";
    public static final PatternedSystemTag BOOT_MODE = new PatternedSystemTag("bootMode::{bootMode}");
}
