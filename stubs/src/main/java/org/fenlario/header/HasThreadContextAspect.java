/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.header;

/** The stand-in host keeps no thread context: the advice does nothing. */
public class HasThreadContextAspect {
    private static final HasThreadContextAspect INSTANCE = new HasThreadContextAspect();

    public static HasThreadContextAspect aspectOf() {
        return INSTANCE;
    }

    public void ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(Object target) {
    }
}
