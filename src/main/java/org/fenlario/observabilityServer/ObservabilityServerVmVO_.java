/*
 * JPA static metamodel exposing publicNetworkUuid as a typed attribute for criteria queries; the
 * provider fills the static field.
 */
package org.fenlario.observabilityServer;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.appliancevm.ApplianceVmVO_;

@StaticMetamodel(ObservabilityServerVmVO.class)
public class ObservabilityServerVmVO_ extends ApplianceVmVO_ {
    public static volatile SingularAttribute<ObservabilityServerVmVO, String> publicNetworkUuid;
}
