/*
 * Typed metamodel handles for the offering's zoneUuid and isDefault attributes, on top of those in
 * ResourceVO_. The JPA provider fills these static fields when the persistence unit starts, so
 * they are null before then.
 */
package org.fenlario.observabilityServer;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

/**
 * Attribute names must match ObservabilityServerOfferingVO fields for typed criteria queries.
 */
@StaticMetamodel(ObservabilityServerOfferingVO.class)
public class ObservabilityServerOfferingVO_ extends ResourceVO_ {
    public static volatile SingularAttribute<ObservabilityServerOfferingVO, String> zoneUuid;
    public static volatile SingularAttribute<ObservabilityServerOfferingVO, Boolean> isDefault;
}
