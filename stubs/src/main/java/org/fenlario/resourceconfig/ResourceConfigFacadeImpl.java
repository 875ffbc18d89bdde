/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.resourceconfig;

public class ResourceConfigFacadeImpl implements ResourceConfigFacade {
    /** The identity is "category::name", as GlobalConfig.getIdentity() gives it. */
    @Override
    public ResourceConfig getResourceConfig(String identity) {
        String[] parts = identity.split("::", 2);
        return new ResourceConfig(parts[0], parts[1]);
    }
}
