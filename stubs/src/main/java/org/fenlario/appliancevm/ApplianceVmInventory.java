/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.appliancevm;

import org.fenlario.header.vm.VmInstanceInventory;

public class ApplianceVmInventory extends VmInstanceInventory {
    private String applianceVmType;
    private String managementNetworkUuid;
    private String defaultRouteL3NetworkUuid;
    private String status;
    private int agentPort;

    public ApplianceVmInventory() {
    }

    protected ApplianceVmInventory(ApplianceVmVO vo) {
        super(vo);
        applianceVmType = vo.getApplianceVmType();
        managementNetworkUuid = vo.getManagementNetworkUuid();
        defaultRouteL3NetworkUuid = vo.getDefaultRouteL3NetworkUuid();
        status = vo.getStatus() == null ? null : vo.getStatus().toString();
        agentPort = vo.getAgentPort();
    }

    public static ApplianceVmInventory valueOf(ApplianceVmVO vo) {
        return new ApplianceVmInventory(vo);
    }

    public String getApplianceVmType() {
        return applianceVmType;
    }

    public void setApplianceVmType(String applianceVmType) {
        this.applianceVmType = applianceVmType;
    }

    public String getManagementNetworkUuid() {
        return managementNetworkUuid;
    }

    public void setManagementNetworkUuid(String managementNetworkUuid) {
        this.managementNetworkUuid = managementNetworkUuid;
    }

    public String getDefaultRouteL3NetworkUuid() {
        return defaultRouteL3NetworkUuid;
    }

    public void setDefaultRouteL3NetworkUuid(String defaultRouteL3NetworkUuid) {
        this.defaultRouteL3NetworkUuid = defaultRouteL3NetworkUuid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getAgentPort() {
        return agentPort;
    }

    public void setAgentPort(int agentPort) {
        this.agentPort = agentPort;
    }

}
