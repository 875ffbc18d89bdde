/*
 * Turns a persisted ObservabilityServerOfferingVO into its API-facing inventory. super(vo) first
 * fills the shared instance-offering fields, then the constructor copies the offering's own
 * networks, zone, image and default flag. valueOf is the public way to build one from a VO. The
 * no-argument constructor leaves every field at its default, to be filled through the setters.
 */
package org.fenlario.observabilityServer;

import org.fenlario.header.configuration.InstanceOfferingInventory;
import org.fenlario.header.configuration.PythonClassInventory;
import org.fenlario.header.search.Inventory;
import org.fenlario.header.search.Parent;

/**
 * Registered as the "ObservabilityServer" child of instance offering inventories.
 */
@Inventory(mappingVOClass = ObservabilityServerOfferingVO.class,
        parent = @Parent(inventoryClass = InstanceOfferingInventory.class, type = "ObservabilityServer"))
@PythonClassInventory
public class ObservabilityServerOfferingInventory extends InstanceOfferingInventory {
    private String managementNetworkUuid;
    private String publicNetworkUuid;
    private String zoneUuid;
    private String imageUuid;
    /**
     * Primitive, so an inventory built with the no-argument constructor reports false until
     * setDefault is called.
     */
    private boolean isDefault;

    /**
     * Copies the current values rather than keeping the VO, so later changes to the VO do not show
     * up in an inventory already built.
     */
    protected ObservabilityServerOfferingInventory(ObservabilityServerOfferingVO vo) {
        super(vo);
        this.managementNetworkUuid = vo.getManagementNetworkUuid();
        this.publicNetworkUuid = vo.getPublicNetworkUuid();
        this.zoneUuid = vo.getZoneUuid();
        this.imageUuid = vo.getImageUuid();
        this.isDefault = vo.isDefault();
    }

    public ObservabilityServerOfferingInventory() {
    }

    public static ObservabilityServerOfferingInventory valueOf(ObservabilityServerOfferingVO vo) {
        return new ObservabilityServerOfferingInventory(vo);
    }

    public String getManagementNetworkUuid() {
        return managementNetworkUuid;
    }

    public void setManagementNetworkUuid(String managementNetworkUuid) {
        this.managementNetworkUuid = managementNetworkUuid;
    }

    public String getPublicNetworkUuid() {
        return publicNetworkUuid;
    }

    public void setPublicNetworkUuid(String publicNetworkUuid) {
        this.publicNetworkUuid = publicNetworkUuid;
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

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }
}
