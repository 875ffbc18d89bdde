/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.utils;

public class DebugUtils {
    public static void Assert(boolean condition, String msg) {
        if (!condition) {
            throw new IllegalStateException(msg);
        }
    }
}
