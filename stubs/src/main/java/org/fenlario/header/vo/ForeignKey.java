/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.header.vo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ForeignKey {
    Class parentEntityClass();

    ReferenceOption onDeleteAction() default ReferenceOption.RESTRICT;

    enum ReferenceOption {
        RESTRICT,
        CASCADE,
        SET_NULL
    }
}
