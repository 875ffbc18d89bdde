/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.resourceconfig;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ResourceConfigVO.class)
public class ResourceConfigVO_ {
    public static volatile SingularAttribute<ResourceConfigVO, String> resourceUuid;
    public static volatile SingularAttribute<ResourceConfigVO, String> category;
    public static volatile SingularAttribute<ResourceConfigVO, String> name;
}
