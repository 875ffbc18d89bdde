/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.core.componentloader;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

/** Extensions are the beans of the loaded XMLs that implement the extension point. */
public class PluginRegistryImpl implements PluginRegistry {
    @Autowired
    private ApplicationContext context;

    @Override
    public <T> List<T> getExtensionList(Class<T> clazz) {
        return new ArrayList<>(context.getBeansOfType(clazz).values());
    }
}
