/*
 * Request to attach a service to an observability server, sent as a POST to the service path under
 * that server's uuid with its body under the params key, and answered by
 * APIAttachServiceToObservabilityServerEvent. Its three string fields are the server uuid, the
 * service type and the service uuid, and __example__ fills all three.
 */
package org.fenlario.observabilityServer;

import org.springframework.http.HttpMethod;
import org.fenlario.header.identity.Action;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.header.vo.ResourceVO;

@Action(category = "observabilityServer")
@RestRequest(
        path = "/observability-server/{observabilityServerUuid}/service",
        method = HttpMethod.POST,
        responseClass = APIAttachServiceToObservabilityServerEvent.class,
        parameterName = "params"
)
public class APIAttachServiceToObservabilityServerMsg extends APIMessage {
    /**
     * This field has the same name as the {observabilityServerUuid} placeholder in the REST path,
     * so the two must stay in step; it is checked against ObservabilityServerVmVO and the caller's
     * account.
     */
    @APIParam(resourceType = ObservabilityServerVmVO.class, checkAccount = true, operationTarget = true)
    private String observabilityServerUuid;

    /**
     * Only loadBalancer is listed, so any other service type falls outside validValues.
     */
    @APIParam(validValues = {"loadBalancer"})
    private String serviceType;

    /**
     * Checked against the generic ResourceVO type rather than a specific service type, and marked
     * as an operation target like the server uuid.
     */
    @APIParam(resourceType = ResourceVO.class, checkAccount = true, operationTarget = true)
    private String serviceUuid;

    public String getObservabilityServerUuid() {
        return observabilityServerUuid;
    }

    public void setObservabilityServerUuid(String observabilityServerUuid) {
        this.observabilityServerUuid = observabilityServerUuid;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceUuid() {
        return serviceUuid;
    }

    public void setServiceUuid(String serviceUuid) {
        this.serviceUuid = serviceUuid;
    }

    public static APIAttachServiceToObservabilityServerMsg __example__() {
        APIAttachServiceToObservabilityServerMsg msg = new APIAttachServiceToObservabilityServerMsg();

        msg.setObservabilityServerUuid(uuid());
        msg.setServiceType("loadBalancer");
        msg.setServiceUuid(uuid());
        return msg;
    }

}
