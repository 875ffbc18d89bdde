/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.tag;

import java.util.Map;

import org.fenlario.core.db.Q;
import org.fenlario.header.tag.SystemTagVO;
import org.fenlario.header.tag.SystemTagVO_;
import org.fenlario.utils.TagUtils;

/** A system tag format such as "ha::{haLevel}"; tags are SystemTagVO rows of a resource. */
public class PatternedSystemTag {
    private final String format;

    public PatternedSystemTag(String format) {
        this.format = format;
    }

    public String getTagFormat() {
        return format;
    }

    public boolean isMatch(String tag) {
        return tag != null && TagUtils.toPattern(format).matcher(tag).matches();
    }

    public String instantiateTag(Map tokens) {
        String tag = format;
        for (Object key : tokens.keySet()) {
            tag = tag.replace("{" + key + "}", String.valueOf(tokens.get(key)));
        }
        return tag;
    }

    public SystemTagCreator newSystemTagCreator(String resourceUuid) {
        return new SystemTagCreator(this, resourceUuid);
    }

    /** The resource's first tag of this format, or null. */
    public String getTag(String resourceUuid) {
        return Q.New(SystemTagVO.class).eq(SystemTagVO_.resourceUuid, resourceUuid).list().stream()
                .map(SystemTagVO::getTag).filter(this::isMatch).findFirst().orElse(null);
    }

    public String getTokenByResourceUuid(String resourceUuid, String token) {
        String tag = getTag(resourceUuid);
        return tag == null ? null : TagUtils.parse(format, tag).get(token);
    }
}
