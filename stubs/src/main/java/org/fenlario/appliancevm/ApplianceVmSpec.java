/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.appliancevm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.fenlario.header.configuration.InstanceOfferingInventory;
import org.fenlario.header.image.ImageInventory;
import org.fenlario.header.network.l3.L3NetworkInventory;

public class ApplianceVmSpec {
    private String uuid;
    private boolean syncCreate;
    private ImageInventory template;
    private ApplianceVmType applianceVmType;
    private InstanceOfferingInventory instanceOffering;
    private String name;
    private String description;
    private String requiredZoneUuid;
    private String requiredClusterUuid;
    private String requiredHostUuid;
    private String primaryStorageUuidForRootVolume;
    private List<String> rootVolumeSystemTags;
    private String sshUsername;
    private int sshPort;
    private int agentPort;
    private String accountUuid;
    private List<String> inherentSystemTags;
    private List<String> nonInherentSystemTags;
    private Map<String, String> staticIp;
    private Map<String, String> staticVip;
    private List<ApplianceVmFirewallRuleInventory> firewallRules;
    private ApplianceVmNicSpec managementNic;
    private L3NetworkInventory defaultL3Network;
    private L3NetworkInventory defaultRouteL3Network;
    private List<ApplianceVmNicSpec> additionalNics;

    {
        staticIp = new HashMap<>();
        staticVip = new HashMap<>();
        firewallRules = new ArrayList<>();
        additionalNics = new ArrayList<>();
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isSyncCreate() {
        return syncCreate;
    }

    public void setSyncCreate(boolean syncCreate) {
        this.syncCreate = syncCreate;
    }

    public ImageInventory getTemplate() {
        return template;
    }

    public void setTemplate(ImageInventory template) {
        this.template = template;
    }

    public ApplianceVmType getApplianceVmType() {
        return applianceVmType;
    }

    public void setApplianceVmType(ApplianceVmType applianceVmType) {
        this.applianceVmType = applianceVmType;
    }

    public InstanceOfferingInventory getInstanceOffering() {
        return instanceOffering;
    }

    public void setInstanceOffering(InstanceOfferingInventory instanceOffering) {
        this.instanceOffering = instanceOffering;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRequiredZoneUuid() {
        return requiredZoneUuid;
    }

    public void setRequiredZoneUuid(String requiredZoneUuid) {
        this.requiredZoneUuid = requiredZoneUuid;
    }

    public String getRequiredClusterUuid() {
        return requiredClusterUuid;
    }

    public void setRequiredClusterUuid(String requiredClusterUuid) {
        this.requiredClusterUuid = requiredClusterUuid;
    }

    public String getRequiredHostUuid() {
        return requiredHostUuid;
    }

    public void setRequiredHostUuid(String requiredHostUuid) {
        this.requiredHostUuid = requiredHostUuid;
    }

    public String getPrimaryStorageUuidForRootVolume() {
        return primaryStorageUuidForRootVolume;
    }

    public void setPrimaryStorageUuidForRootVolume(String primaryStorageUuidForRootVolume) {
        this.primaryStorageUuidForRootVolume = primaryStorageUuidForRootVolume;
    }

    public List<String> getRootVolumeSystemTags() {
        return rootVolumeSystemTags;
    }

    public void setRootVolumeSystemTags(List<String> rootVolumeSystemTags) {
        this.rootVolumeSystemTags = rootVolumeSystemTags;
    }

    public String getSshUsername() {
        return sshUsername;
    }

    public void setSshUsername(String sshUsername) {
        this.sshUsername = sshUsername;
    }

    public int getSshPort() {
        return sshPort;
    }

    public void setSshPort(int sshPort) {
        this.sshPort = sshPort;
    }

    public int getAgentPort() {
        return agentPort;
    }

    public void setAgentPort(int agentPort) {
        this.agentPort = agentPort;
    }

    public String getAccountUuid() {
        return accountUuid;
    }

    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
    }

    public List<String> getInherentSystemTags() {
        return inherentSystemTags;
    }

    public void setInherentSystemTags(List<String> inherentSystemTags) {
        this.inherentSystemTags = inherentSystemTags;
    }

    public List<String> getNonInherentSystemTags() {
        return nonInherentSystemTags;
    }

    public void setNonInherentSystemTags(List<String> nonInherentSystemTags) {
        this.nonInherentSystemTags = nonInherentSystemTags;
    }

    public Map<String, String> getStaticIp() {
        return staticIp;
    }

    public void setStaticIp(Map<String, String> staticIp) {
        this.staticIp = staticIp;
    }

    public Map<String, String> getStaticVip() {
        return staticVip;
    }

    public void setStaticVip(Map<String, String> staticVip) {
        this.staticVip = staticVip;
    }

    public List<ApplianceVmFirewallRuleInventory> getFirewallRules() {
        return firewallRules;
    }

    public void setFirewallRules(List<ApplianceVmFirewallRuleInventory> firewallRules) {
        this.firewallRules = firewallRules;
    }

    public ApplianceVmNicSpec getManagementNic() {
        return managementNic;
    }

    public void setManagementNic(ApplianceVmNicSpec managementNic) {
        this.managementNic = managementNic;
    }

    public L3NetworkInventory getDefaultL3Network() {
        return defaultL3Network;
    }

    public void setDefaultL3Network(L3NetworkInventory defaultL3Network) {
        this.defaultL3Network = defaultL3Network;
    }

    public L3NetworkInventory getDefaultRouteL3Network() {
        return defaultRouteL3Network;
    }

    public void setDefaultRouteL3Network(L3NetworkInventory defaultRouteL3Network) {
        this.defaultRouteL3Network = defaultRouteL3Network;
    }

    public List<ApplianceVmNicSpec> getAdditionalNics() {
        return additionalNics;
    }

    public void setAdditionalNics(List<ApplianceVmNicSpec> additionalNics) {
        this.additionalNics = additionalNics;
    }

}
