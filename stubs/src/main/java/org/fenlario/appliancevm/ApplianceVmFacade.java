/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.appliancevm;

import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.host.HypervisorType;

public interface ApplianceVmFacade {
    void createApplianceVm(ApplianceVmSpec spec, ReturnValueCompletion<ApplianceVmInventory> completion);

    Flow createBootstrapFlow(HypervisorType hvType);
}
