/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.utils.logging;

/** Writes to stderr, so that stdout carries only the start's JSON lines; debug shows with -Dlog.debug=true. */
public class CLogger {
    private final String name;

    public CLogger(String name) {
        this.name = name;
    }

    private void log(String level, String msg) {
        System.err.println(level + " [" + name + "] " + msg);
    }

    public void debug(String msg) {
        if (Boolean.getBoolean("log.debug")) {
            log("DEBUG", msg);
        }
    }

    public void info(String msg) {
        debug(msg);
    }

    public void warn(String msg) {
        log("WARN", msg);
    }
}
