/*
 * Declares role-based access for the module: a permission named "observabilityServer" that covers
 * every API class under two package patterns. A role of the same name with a fixed UUID grants
 * that permission. Role contributions and globally readable resources are left empty.
 */
package org.fenlario.observabilityServer;

import org.fenlario.header.identity.rbac.RBACDescription;

public class RBACInfo implements RBACDescription {
    @Override
    public void permissions() {
        permissionBuilder()
                .name("observabilityServer")
                .normalAPIs(
                        "org.fenlario.observabilityServer.**",
                        "org.fenlario.header.observabilityServer.**"
                ).build();
    }

    @Override
    public void contributeToRoles() {

    }

    @Override
    public void roles() {
        roleBuilder()
                .name("observabilityServer")
                .uuid("c5b3c2f81cbfc4a90aeb84740759ea08")
                .permissionsByName("observabilityServer")
                .build();
    }

    @Override
    public void globalReadableResources() {

    }
}
