/*
 * Carries the REST POST body that asks for a new observability server VM. The offering UUID and
 * the name are the only required fields, and every other field is marked optional by its @APIParam
 * annotation. The fields are plain holders with no derived state. A getter returns exactly what
 * was set or bound from the request, and null for an omitted optional field. __example__ fills
 * just the required pair plus a description.
 */
package org.fenlario.observabilityServer;

import java.util.List;

import org.springframework.http.HttpMethod;
import org.fenlario.header.identity.Action;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.network.l3.L3NetworkVO;
import org.fenlario.header.rest.RestRequest;

/**
 * Creates an observability server from an offering. The offering gives the image and the
 * networks; zone, cluster, host and primary storage only narrow where the VM is placed.
 */
@Action(category = "observabilityServer")
@RestRequest(
        path = "/observability-server",
        method = HttpMethod.POST,
        responseClass = APICreateObservabilityServerEvent.class,
        parameterName = "params"
)
public class APICreateObservabilityServerMsg extends APIMessage {
    /**
     * The only field checked against the caller's account; it has no required=false, so a request
     * without it is rejected.
     */
    @APIParam(resourceType = ObservabilityServerOfferingVO.class, checkAccount = true)
    private String observabilityServerOfferingUuid;

    @APIParam
    private String name;

    @APIParam(required = false)
    private String description;

    /**
     * Both network overrides are typed as L3 network resources but, unlike the offering, carry no
     * account check.
     */
    @APIParam(required = false, resourceType = L3NetworkVO.class)
    private String managementNetworkUuid;

    @APIParam(required = false, resourceType = L3NetworkVO.class)
    private String publicNetworkUuid;

    /**
     * Zone, cluster and host have no resourceType, so nothing in these annotations checks that the
     * referenced resources exist.
     */
    @APIParam(required = false)
    private String zoneUuid;

    @APIParam(required = false)
    private String clusterUuid;

    @APIParam(required = false)
    private String hostUuid;

    @APIParam(required = false)
    private String primaryStorageUuidForRootVolume;

    /**
     * Tags meant for the root volume only; stays null when the caller gives none, as in
     * __example__.
     */
    @APIParam(required = false)
    private List<String> rootVolumeSystemTags;

    /**
     * Lets the caller choose the new server's UUID; CreateServerJobTest passes one and expects the
     * returned inventory to carry the same value.
     */
    @APIParam(required = false)
    private String resourceUuid;

    public String getObservabilityServerOfferingUuid() {
        return observabilityServerOfferingUuid;
    }

    public void setObservabilityServerOfferingUuid(String observabilityServerOfferingUuid) {
        this.observabilityServerOfferingUuid = observabilityServerOfferingUuid;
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

    public String getClusterUuid() {
        return clusterUuid;
    }

    public void setClusterUuid(String clusterUuid) {
        this.clusterUuid = clusterUuid;
    }

    public String getHostUuid() {
        return hostUuid;
    }

    public void setHostUuid(String hostUuid) {
        this.hostUuid = hostUuid;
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

    public String getResourceUuid() {
        return resourceUuid;
    }

    public void setResourceUuid(String resourceUuid) {
        this.resourceUuid = resourceUuid;
    }

    /**
     * Builds the smallest message that passes the required-field checks; uuid() supplies the
     * offering UUID, and every optional field stays null.
     */
    public static APICreateObservabilityServerMsg __example__() {
        APICreateObservabilityServerMsg msg = new APICreateObservabilityServerMsg();

        msg.setObservabilityServerOfferingUuid(uuid());
        msg.setName("observability-server");
        msg.setDescription("an observability server");
        return msg;
    }
}
