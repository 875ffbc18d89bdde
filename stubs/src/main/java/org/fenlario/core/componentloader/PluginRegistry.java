/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.core.componentloader;

import java.util.List;

public interface PluginRegistry {
    <T> List<T> getExtensionList(Class<T> clazz);
}
