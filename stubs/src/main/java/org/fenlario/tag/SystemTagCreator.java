/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.tag;

import java.util.Map;

import org.fenlario.core.db.InMemoryDatabase;
import org.fenlario.core.db.Q;
import org.fenlario.header.tag.SystemTagVO;
import org.fenlario.header.tag.SystemTagVO_;

/** Writes one tag of a format for a resource; with recreate, the resource's tags of that format go first. */
public class SystemTagCreator {
    private final PatternedSystemTag tag;
    private final String resourceUuid;
    private Map tokens;
    public boolean recreate;
    public boolean inherent;

    SystemTagCreator(PatternedSystemTag tag, String resourceUuid) {
        this.tag = tag;
        this.resourceUuid = resourceUuid;
    }

    public void setTagByTokens(Map tokens) {
        this.tokens = tokens;
    }

    public SystemTagVO create() {
        if (recreate) {
            Q.New(SystemTagVO.class).eq(SystemTagVO_.resourceUuid, resourceUuid).list().stream()
                    .filter(vo -> tag.isMatch(vo.getTag())).forEach(InMemoryDatabase::remove);
        }
        SystemTagVO vo = new SystemTagVO();
        vo.setResourceUuid(resourceUuid);
        vo.setTag(tag.instantiateTag(tokens));
        vo.setInherent(inherent);
        return InMemoryDatabase.persist(vo);
    }
}
