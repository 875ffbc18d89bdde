/*
 * An instance offering for observability servers that keeps its VO typed as
 * ObservabilityServerOfferingVO and reports inventory through
 * ObservabilityServerOfferingInventory. The constructor builds an initialization join point from
 * the static part set in the static block. When both aspect guard checks pass, it runs the Spring
 * configurer aspect's afterReturning advice on the new instance. getInventory reads only self, so
 * it reflects whatever state the VO holds when called.
 */
package org.fenlario.observabilityServer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.springframework.beans.factory.annotation.Configurable;
import org.springframework.beans.factory.aspectj.AbstractDependencyInjectionAspect;
import org.springframework.beans.factory.aspectj.AnnotationBeanConfigurerAspect;
import org.fenlario.configuration.InstanceOfferingBase;
import org.fenlario.header.configuration.InstanceOfferingInventory;
import org.fenlario.header.configuration.InstanceOfferingVO;

public class ObservabilityServerOffering extends InstanceOfferingBase {
    /**
     * The same VO the base class receives, cast to the subtype.
     */
    protected ObservabilityServerOfferingVO self;
    private static JoinPoint.StaticPart ajc$tjp_0;

    public ObservabilityServerOffering(InstanceOfferingVO vo) {
        super(vo);
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, vo);
        // vo must be an ObservabilityServerOfferingVO; any other InstanceOfferingVO makes this
        // cast throw ClassCastException.
        this.self = (ObservabilityServerOfferingVO) vo;
        if (!AnnotationBeanConfigurerAspect.ajc$if$bb0(getClass().getAnnotation(Configurable.class)) && AbstractDependencyInjectionAspect.ajc$if$6f1(makeJP)) {
            ((AbstractDependencyInjectionAspect) AnnotationBeanConfigurerAspect.aspectOf()).ajc$afterReturning$org_springframework_beans_factory_aspectj_AbstractDependencyInjectionAspect$2$1ea6722c(this);
        }
    }

    protected InstanceOfferingInventory getInventory() {
        // A new inventory is built from self on each call, so a caller's changes to the returned
        // object never reach the VO.
        return ObservabilityServerOfferingInventory.valueOf(this.self);
    }

    static {
        // Builds the constructor's static join point once per class load, and every constructor
        // call reuses it when it makes its join point.
        Factory factory = new Factory("ObservabilityServerOffering.java", ObservabilityServerOffering.class);
        ajc$tjp_0 = factory.makeSJP("initialization", factory.makeConstructorSig("1", "org.fenlario.observabilityServer.ObservabilityServerOffering", "org.fenlario.header.configuration.InstanceOfferingVO", "vo", ""), 12);
    }
}
