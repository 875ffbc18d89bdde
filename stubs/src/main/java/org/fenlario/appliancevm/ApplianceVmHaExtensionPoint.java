/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.appliancevm;

import org.fenlario.header.core.NoErrorCompletion;

public interface ApplianceVmHaExtensionPoint {
    void createApplianceVmHaSpec(ApplianceVmSpec spec, String offeringUuid, String haUuid);

    void createApplianceVmHaSpecRollBack(ApplianceVmSpec spec, String offeringUuid, String haUuid, NoErrorCompletion completion);
}
