/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.network.service.slb;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(SlbVmInstanceVO.class)
public class SlbVmInstanceVO_ {
    public static volatile SingularAttribute<SlbVmInstanceVO, String> slbGroupUuid;
}
