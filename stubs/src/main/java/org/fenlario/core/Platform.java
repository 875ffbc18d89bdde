/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.core;

import java.util.UUID;

import org.fenlario.header.errorcode.ErrorCode;
import org.springframework.context.ApplicationContext;

public class Platform {
    private static ApplicationContext context;

    public static void setContext(ApplicationContext ctx) {
        context = ctx;
    }

    public static <T> T getComponent(Class<T> clazz) {
        return context.getBean(clazz);
    }

    /** What the platform's @Configurable weaving does: fills the object's @Autowired fields. */
    public static void autowire(Object bean) {
        if (context != null) {
            context.getAutowireCapableBeanFactory().autowireBean(bean);
        }
    }

    public static String getUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String format(String fmt, Object... args) {
        return args == null || args.length == 0 ? fmt : String.format(fmt, args);
    }

    public static ErrorCode operr(String fmt, Object... args) {
        return new ErrorCode("SYS.1006", "operation error", format(fmt, args));
    }

    public static ErrorCode err(Enum code, String fmt, Object... args) {
        return new ErrorCode(code.toString(), code.name(), format(fmt, args));
    }
}
