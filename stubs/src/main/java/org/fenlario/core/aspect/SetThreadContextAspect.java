/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.core.aspect;

/** The stand-in host keeps no thread context: each before-advice does nothing. */
public class SetThreadContextAspect {
    private static final SetThreadContextAspect INSTANCE = new SetThreadContextAspect();

    public static SetThreadContextAspect aspectOf() {
        return INSTANCE;
    }

    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(Object target) {
    }

    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(Object target) {
    }

    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$6$936222c0(Object target) {
    }

    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(Object target) {
    }

    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(Object target) {
    }
}
