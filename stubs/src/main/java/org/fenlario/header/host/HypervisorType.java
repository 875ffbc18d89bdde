/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.header.host;

public class HypervisorType {
    private final String name;

    public HypervisorType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
