/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.header.message;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface APIParam {
    boolean required() default true;

    String[] validValues() default {};

    Class resourceType() default Object.class;

    boolean checkAccount() default false;

    boolean operationTarget() default false;
}
