/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.network.service.slb;

import org.fenlario.network.service.virtualrouter.VirtualRouterVmVO;

public class SlbVmInstanceVO extends VirtualRouterVmVO {
    private String slbGroupUuid;

    public String getSlbGroupUuid() {
        return slbGroupUuid;
    }

    public void setSlbGroupUuid(String slbGroupUuid) {
        this.slbGroupUuid = slbGroupUuid;
    }

}
