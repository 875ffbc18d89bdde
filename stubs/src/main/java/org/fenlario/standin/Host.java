/* Stand-in for the platform that hosts this plug-in: the host that boots the plug-in and its stand-in services. */
package org.fenlario.standin;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.fenlario.core.GlobalProperty;
import org.fenlario.core.GlobalPropertyDefinition;
import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.header.Service;
import org.fenlario.header.identity.rbac.RBACDescription;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Sets every @GlobalProperty field (its default, or a -D system property of its name), loads the
 * plug-in's Spring XML with the stand-ins' one, registers and starts every service on the bus,
 * and runs every RBACDescription.
 */
public class Host {
    public static final String[] XMLS = {"springConfigXml/StandIn.xml", "springConfigXml/ObservabilityServer.xml"};
    private static Host host;
    private final ClassPathXmlApplicationContext context;
    private final List<String> rbac;

    public static synchronized Host boot() {
        if (host == null) {
            host = new Host();
        }
        return host;
    }

    private Host() {
        loadGlobalProperties();
        context = new ClassPathXmlApplicationContext(XMLS);
        Platform.setContext(context);
        CloudBus bus = context.getBean(CloudBus.class);
        for (Service service : context.getBeansOfType(Service.class).values()) {
            bus.registerService(service);
            service.start();
        }
        for (RBACDescription d : context.getBeansOfType(RBACDescription.class).values()) {
            d.permissions();
            d.contributeToRoles();
            d.roles();
            d.globalReadableResources();
        }
        rbac = new ArrayList<>(RBACDescription.BUILT);
    }

    public <T> T bean(Class<T> clazz) {
        return context.getBean(clazz);
    }

    public List<String> getRbac() {
        return rbac;
    }

    private static void loadGlobalProperties() {
        try {
            Enumeration<URL> roots = Host.class.getClassLoader().getResources("org/fenlario");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("file".equals(root.getProtocol())) {
                    File dir = new File(root.toURI());
                    scan(dir, dir.getParentFile().getParentFile().toPath().toString().length() + 1);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot load global properties", e);
        }
    }

    private static void scan(File dir, int prefix) throws ReflectiveOperationException {
        for (File f : dir.listFiles()) {
            if (f.isDirectory()) {
                scan(f, prefix);
            } else if (f.getName().endsWith(".class") && !f.getName().contains("$")) {
                String name = f.getPath().substring(prefix, f.getPath().length() - 6).replace(File.separatorChar, '.');
                Class<?> clazz = Class.forName(name, false, Host.class.getClassLoader());
                if (clazz.isAnnotationPresent(GlobalPropertyDefinition.class)) {
                    setProperties(clazz);
                }
            }
        }
    }

    private static void setProperties(Class<?> clazz) throws IllegalAccessException {
        for (Field f : clazz.getDeclaredFields()) {
            GlobalProperty p = f.getAnnotation(GlobalProperty.class);
            if (p == null || !Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            String value = System.getProperty(p.name(), p.defaultValue());
            Class<?> t = f.getType();
            f.set(null, t == int.class ? Integer.valueOf(value) : t == long.class ? Long.valueOf(value)
                    : t == boolean.class ? Boolean.valueOf(value) : value);
        }
    }
}
