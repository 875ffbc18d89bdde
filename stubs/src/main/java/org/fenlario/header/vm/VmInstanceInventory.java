/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.header.vm;

import java.util.List;
import java.util.stream.Collectors;

public class VmInstanceInventory {
    private String uuid;
    private String name;
    private String description;
    private String zoneUuid;
    private String imageUuid;
    private String instanceOfferingUuid;
    private String defaultL3NetworkUuid;
    private String type;
    private String state;
    private String guestOsType;
    private List<VmNicInventory> vmNics;

    public VmInstanceInventory() {
    }

    protected VmInstanceInventory(VmInstanceVO vo) {
        uuid = vo.getUuid();
        name = vo.getName();
        description = vo.getDescription();
        zoneUuid = vo.getZoneUuid();
        imageUuid = vo.getImageUuid();
        instanceOfferingUuid = vo.getInstanceOfferingUuid();
        defaultL3NetworkUuid = vo.getDefaultL3NetworkUuid();
        type = vo.getType();
        state = vo.getState() == null ? null : vo.getState().toString();
        guestOsType = vo.getGuestOsType();
        vmNics = vo.getVmNics().stream().map(VmNicInventory::valueOf).collect(Collectors.toList());
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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

    public String getZoneUuid() {
        return zoneUuid;
    }

    public void setZoneUuid(String zoneUuid) {
        this.zoneUuid = zoneUuid;
    }

    public String getImageUuid() {
        return imageUuid;
    }

    public void setImageUuid(String imageUuid) {
        this.imageUuid = imageUuid;
    }

    public String getInstanceOfferingUuid() {
        return instanceOfferingUuid;
    }

    public void setInstanceOfferingUuid(String instanceOfferingUuid) {
        this.instanceOfferingUuid = instanceOfferingUuid;
    }

    public String getDefaultL3NetworkUuid() {
        return defaultL3NetworkUuid;
    }

    public void setDefaultL3NetworkUuid(String defaultL3NetworkUuid) {
        this.defaultL3NetworkUuid = defaultL3NetworkUuid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getGuestOsType() {
        return guestOsType;
    }

    public void setGuestOsType(String guestOsType) {
        this.guestOsType = guestOsType;
    }

    public List<VmNicInventory> getVmNics() {
        return vmNics;
    }

    public void setVmNics(List<VmNicInventory> vmNics) {
        this.vmNics = vmNics;
    }

}
