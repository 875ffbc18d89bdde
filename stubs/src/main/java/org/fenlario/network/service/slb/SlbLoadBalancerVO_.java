/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.network.service.slb;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(SlbLoadBalancerVO.class)
public class SlbLoadBalancerVO_ {
    public static volatile SingularAttribute<SlbLoadBalancerVO, String> slbGroupUuid;
}
