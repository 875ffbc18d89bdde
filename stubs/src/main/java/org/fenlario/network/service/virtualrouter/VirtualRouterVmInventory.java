/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.network.service.virtualrouter;

import org.fenlario.appliancevm.ApplianceVmInventory;

public class VirtualRouterVmInventory extends ApplianceVmInventory {
    public VirtualRouterVmInventory() {
    }

    protected VirtualRouterVmInventory(VirtualRouterVmVO vo) {
        super(vo);
    }

    public static VirtualRouterVmInventory valueOf(VirtualRouterVmVO vo) {
        return new VirtualRouterVmInventory(vo);
    }
}
