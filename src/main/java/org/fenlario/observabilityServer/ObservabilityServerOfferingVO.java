/*
 * Persists an instance offering subtype that adds a management network, a public network, an
 * image, a zone and a default flag to the base offering columns. The package-private copy
 * constructor lifts a base offering into this subtype before the extra fields are set and saved.
 * The public no-argument constructor serves the persistence provider.
 */
package org.fenlario.observabilityServer;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.fenlario.header.configuration.InstanceOfferingEO;
import org.fenlario.header.configuration.InstanceOfferingVO;
import org.fenlario.header.image.ImageEO;
import org.fenlario.header.network.l3.L3NetworkEO;
import org.fenlario.header.tag.AutoDeleteTag;
import org.fenlario.header.vo.EO;
import org.fenlario.header.vo.ForeignKey;
import org.fenlario.header.zone.ZoneEO;

@Entity
@AutoDeleteTag
@EO(EOClazz = InstanceOfferingEO.class, needView = false)
@Table
public class ObservabilityServerOfferingVO extends InstanceOfferingVO {

    /**
     * Each foreign key below cascades on delete, so removing the referenced L3 network, image or
     * zone also deletes this offering row.
     */
    @Column
    @ForeignKey(parentEntityClass = L3NetworkEO.class, onDeleteAction = ForeignKey.ReferenceOption.CASCADE)
    private String managementNetworkUuid;

    @Column
    @ForeignKey(parentEntityClass = L3NetworkEO.class, onDeleteAction = ForeignKey.ReferenceOption.CASCADE)
    private String publicNetworkUuid;

    @Column
    @ForeignKey(parentEntityClass = ImageEO.class, onDeleteAction = ForeignKey.ReferenceOption.CASCADE)
    private String imageUuid;

    @Column
    @ForeignKey(parentEntityClass = ZoneEO.class, onDeleteAction = ForeignKey.ReferenceOption.CASCADE)
    private String zoneUuid;

    /**
     * Primitive boolean: the column never holds null, and a new entity counts as non-default until
     * setDefault is called.
     */
    @Column
    private boolean isDefault;

    /**
     * Copies the listed base fields, UUID included, so the subtype row shares the base offering's
     * identity; any base field not listed here keeps its default value.
     */
    ObservabilityServerOfferingVO(InstanceOfferingVO vo) {
        setAllocatorStrategy(vo.getAllocatorStrategy());
        setCpuNum(vo.getCpuNum());
        setCpuSpeed(vo.getCpuSpeed());
        setCreateDate(vo.getCreateDate());
        setDescription(vo.getDescription());
        setDuration(vo.getDuration());
        setLastOpDate(vo.getLastOpDate());
        setMemorySize(vo.getMemorySize());
        setName(vo.getName());
        setState(vo.getState());
        setSortKey(vo.getSortKey());
        setType(vo.getType());
        setUuid(vo.getUuid());
    }

    public ObservabilityServerOfferingVO() {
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

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public String getImageUuid() {
        return imageUuid;
    }

    public void setImageUuid(String imageUuid) {
        this.imageUuid = imageUuid;
    }
}
