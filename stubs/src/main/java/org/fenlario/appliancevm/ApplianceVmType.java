/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.appliancevm;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A named appliance VM type; creating one registers it for valueOf. */
public class ApplianceVmType {
    private static final Map<String, ApplianceVmType> types = new ConcurrentHashMap<>();
    private final String name;

    public ApplianceVmType(String name) {
        this.name = name;
        types.put(name, this);
    }

    public static ApplianceVmType valueOf(String name) {
        ApplianceVmType type = types.get(name);
        if (type == null) {
            throw new IllegalArgumentException("no appliance vm type: " + name);
        }
        return type;
    }

    @Override
    public String toString() {
        return name;
    }
}
