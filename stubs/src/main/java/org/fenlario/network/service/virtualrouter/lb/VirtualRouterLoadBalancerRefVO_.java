/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.network.service.virtualrouter.lb;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(VirtualRouterLoadBalancerRefVO.class)
public class VirtualRouterLoadBalancerRefVO_ {
    public static volatile SingularAttribute<VirtualRouterLoadBalancerRefVO, String> virtualRouterVmUuid;
    public static volatile SingularAttribute<VirtualRouterLoadBalancerRefVO, String> loadBalancerUuid;
}
