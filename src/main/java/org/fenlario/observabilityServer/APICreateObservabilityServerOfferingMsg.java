/*
 * Defines the REST request that creates an observability-server offering by extending the generic
 * instance-offering creation message, so name, CPU count and memory come from the parent. getType
 * is overridden so the offering always reports the ObservabilityServerOfferingFactory type. The
 * added fields record the networks, zone and image that servers built from this offering will use.
 * Management network, zone and image are required, while the public network and the default flag
 * are optional.
 */
package org.fenlario.observabilityServer;

import org.springframework.http.HttpMethod;
import org.fenlario.header.configuration.APICreateInstanceOfferingEvent;
import org.fenlario.header.configuration.APICreateInstanceOfferingMsg;
import org.fenlario.header.image.ImageVO;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.network.l3.L3NetworkVO;
import org.fenlario.header.rest.RestRequest;

/**
 * Creates an instance offering of type "ObservabilityServer". A null publicNetworkUuid is filled
 * with the management network by the interceptor; only admin may set isDefault.
 */
@RestRequest(
        path = "/instance-offerings/observability-server",
        method = HttpMethod.POST,
        responseClass = APICreateInstanceOfferingEvent.class,
        parameterName = "params"
)
public class APICreateObservabilityServerOfferingMsg extends APICreateInstanceOfferingMsg {
    @APIParam(resourceType = L3NetworkVO.class, checkAccount = true)
    private String managementNetworkUuid;

    /**
     * Optional; CreateServerJobTest.oneNicWhenManagementIsPublic creates an offering with null
     * here and gets a server with a single NIC.
     */
    @APIParam(required = false, resourceType = L3NetworkVO.class, checkAccount = true)
    private String publicNetworkUuid;

    /**
     * Required, but unlike the networks and image it has no resourceType, so this annotation does
     * not check that the zone exists.
     */
    @APIParam
    private String zoneUuid;

    @APIParam(resourceType = ImageVO.class, checkAccount = true)
    private String imageUuid;

    /**
     * Boxed Boolean, so an omitted value stays null and can be told apart from an explicit false;
     * the inventory later holds it as a primitive.
     */
    @APIParam(required = false)
    private Boolean isDefault;

    /**
     * Returns the factory's type whatever the parent would report, so every message of this class
     * creates an offering of that one type.
     */
    @Override
    public String getType() {
        return ObservabilityServerOfferingFactory.type.toString();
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

    public Boolean isDefault() {
        return isDefault;
    }

    public void setDefault(Boolean aDefault) {
        isDefault = aDefault;
    }

    /**
     * Example with 2 CPUs and a memory size of 2147483648, which is 2 × 1024 × 1024 × 1024;
     * publicNetworkUuid and isDefault stay null.
     */
    public static APICreateObservabilityServerOfferingMsg __example__() {
        APICreateObservabilityServerOfferingMsg msg = new APICreateObservabilityServerOfferingMsg();

        msg.setName("observability-server-offering");
        msg.setCpuNum(2);
        msg.setMemorySize(2147483648L);
        msg.setManagementNetworkUuid(uuid());
        msg.setZoneUuid(uuid());
        msg.setImageUuid(uuid());
        return msg;
    }
}
