/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.header.identity.rbac;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A plug-in's permissions and roles; the builders record what they build in BUILT. */
public interface RBACDescription {
    List<String> BUILT = new ArrayList<>();

    void permissions();

    void contributeToRoles();

    void roles();

    void globalReadableResources();

    default Builder permissionBuilder() {
        return new Builder("permission");
    }

    default Builder roleBuilder() {
        return new Builder("role");
    }

    class Builder {
        private final String kind;
        private final List<String> parts = new ArrayList<>();

        Builder(String kind) {
            this.kind = kind;
        }

        public Builder name(String name) {
            parts.add("name=" + name);
            return this;
        }

        public Builder uuid(String uuid) {
            parts.add("uuid=" + uuid);
            return this;
        }

        public Builder normalAPIs(String... apis) {
            parts.add("normalAPIs=" + Arrays.asList(apis));
            return this;
        }

        public Builder permissionsByName(String... names) {
            parts.add("permissions=" + Arrays.asList(names));
            return this;
        }

        public void build() {
            BUILT.add(kind + " " + String.join(" ", parts));
        }
    }
}
