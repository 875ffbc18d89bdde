/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.core.config;

public class GlobalConfig {
    private final String category;
    private final String name;

    public GlobalConfig(String category, String name) {
        this.category = category;
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getIdentity() {
        return category + "::" + name;
    }
}
