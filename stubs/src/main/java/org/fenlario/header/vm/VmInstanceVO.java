/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.header.vm;

import java.util.LinkedHashSet;
import java.util.Set;

public class VmInstanceVO extends VmInstanceAO {
    private Set<VmNicVO> vmNics;

    {
        vmNics = new LinkedHashSet<>();
    }

    public Set<VmNicVO> getVmNics() {
        return vmNics;
    }

    public void setVmNics(Set<VmNicVO> vmNics) {
        this.vmNics = vmNics;
    }

}
