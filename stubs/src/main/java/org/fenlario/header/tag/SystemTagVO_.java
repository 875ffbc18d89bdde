/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.header.tag;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(SystemTagVO.class)
public class SystemTagVO_ {
    public static volatile SingularAttribute<SystemTagVO, String> resourceUuid;
}
