/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.resourceconfig;

import org.fenlario.core.db.InMemoryDatabase;
import org.fenlario.core.db.Q;

/** A setting that a resource can hold its own value of; each value is a ResourceConfigVO row. */
public class ResourceConfig {
    private final String category;
    private final String name;

    public ResourceConfig(String category, String name) {
        this.category = category;
        this.name = name;
    }

    public void updateValue(String resourceUuid, String newValue) {
        updateValue(resourceUuid, null, newValue);
    }

    public void updateValue(String resourceUuid, String resourceType, String newValue) {
        ResourceConfigVO vo = Q.New(ResourceConfigVO.class).eq(ResourceConfigVO_.resourceUuid, resourceUuid)
                .eq(ResourceConfigVO_.category, category).eq(ResourceConfigVO_.name, name).find();
        if (vo == null) {
            vo = new ResourceConfigVO();
            vo.setResourceUuid(resourceUuid);
            vo.setCategory(category);
            vo.setName(name);
        }
        vo.setResourceType(resourceType);
        vo.setValue(newValue);
        InMemoryDatabase.persist(vo);
    }
}
