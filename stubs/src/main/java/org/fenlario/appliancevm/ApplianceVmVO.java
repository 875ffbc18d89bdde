/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.appliancevm;

import org.fenlario.header.vm.VmInstanceVO;

public class ApplianceVmVO extends VmInstanceVO {
    private String applianceVmType;
    private String managementNetworkUuid;
    private String defaultRouteL3NetworkUuid;
    private ApplianceVmStatus status;
    private int agentPort;

    public ApplianceVmVO() {
    }

    /** Copies every column of the other row, its NICs included. */
    public ApplianceVmVO(ApplianceVmVO other) {
        setUuid(other.getUuid());
        setName(other.getName());
        setDescription(other.getDescription());
        setZoneUuid(other.getZoneUuid());
        setClusterUuid(other.getClusterUuid());
        setHostUuid(other.getHostUuid());
        setImageUuid(other.getImageUuid());
        setInstanceOfferingUuid(other.getInstanceOfferingUuid());
        setDefaultL3NetworkUuid(other.getDefaultL3NetworkUuid());
        setType(other.getType());
        setState(other.getState());
        setGuestOsType(other.getGuestOsType());
        getVmNics().addAll(other.getVmNics());
        applianceVmType = other.applianceVmType;
        managementNetworkUuid = other.managementNetworkUuid;
        defaultRouteL3NetworkUuid = other.defaultRouteL3NetworkUuid;
        status = other.status;
        agentPort = other.agentPort;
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

    public ApplianceVmStatus getStatus() {
        return status;
    }

    public void setStatus(ApplianceVmStatus status) {
        this.status = status;
    }

    public int getAgentPort() {
        return agentPort;
    }

    public void setAgentPort(int agentPort) {
        this.agentPort = agentPort;
    }

}
