/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.header.vpc.ha;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(VpcHaGroupNetworkServiceRefVO.class)
public class VpcHaGroupNetworkServiceRefVO_ {
    public static volatile SingularAttribute<VpcHaGroupNetworkServiceRefVO, String> vpcHaRouterUuid;
    public static volatile SingularAttribute<VpcHaGroupNetworkServiceRefVO, String> networkServiceUuid;
    public static volatile SingularAttribute<VpcHaGroupNetworkServiceRefVO, String> networkServiceName;
}
