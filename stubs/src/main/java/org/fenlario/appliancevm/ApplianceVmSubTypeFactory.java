/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.appliancevm;

public interface ApplianceVmSubTypeFactory {
    ApplianceVmType getApplianceVmType();

    ApplianceVm getSubApplianceVm(ApplianceVmVO apvm);

    ApplianceVmVO persistApplianceVm(ApplianceVmSpec spec, ApplianceVmVO apvm);

    void removeApplianceVm(ApplianceVmSpec spec, ApplianceVmVO apvm);
}
