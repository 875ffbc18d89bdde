/*
 * JPA static metamodel for ObservabilityServerServiceRefVO: the persistence provider fills each
 * static attribute at startup, and typed queries name columns through them, as
 * LoadBalancerServiceUtil.checkService does with serviceUuid and serviceType. Each field must
 * match a persistent field of the VO in name and type; id is Long here while the inventory exposes
 * it as a primitive long.
 */
package org.fenlario.observabilityServer.service;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ObservabilityServerServiceRefVO.class)
public class ObservabilityServerServiceRefVO_ {
    public static volatile SingularAttribute<ObservabilityServerServiceRefVO, Long> id;
    public static volatile SingularAttribute<ObservabilityServerServiceRefVO, String> observabilityServerOfferingUuid;
    public static volatile SingularAttribute<ObservabilityServerServiceRefVO, String> observabilityServerUuid;
    public static volatile SingularAttribute<ObservabilityServerServiceRefVO, String> serviceUuid;
    public static volatile SingularAttribute<ObservabilityServerServiceRefVO, String> serviceType;
    public static volatile SingularAttribute<ObservabilityServerServiceRefVO, String> observabilityServerPublicIp;
    public static volatile SingularAttribute<ObservabilityServerServiceRefVO, String> servicePublicIp;
    public static volatile SingularAttribute<ObservabilityServerServiceRefVO, Timestamp> createDate;
    public static volatile SingularAttribute<ObservabilityServerServiceRefVO, Timestamp> lastOpDate;
}
