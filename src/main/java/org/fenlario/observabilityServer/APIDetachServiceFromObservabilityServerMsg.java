/*
 * Request to detach a service from an observability server, sent as a DELETE to the same path the
 * attach request posts to, and answered by APIDetachServiceFromObservabilityServerEvent. Its
 * fields and their checks match the attach message one for one.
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
        method = HttpMethod.DELETE,
        responseClass = APIDetachServiceFromObservabilityServerEvent.class
)
public class APIDetachServiceFromObservabilityServerMsg extends APIMessage {
    /**
     * This field has the same name as the {observabilityServerUuid} path placeholder, so renaming
     * either breaks the link; it is checked against ObservabilityServerVmVO and the caller's
     * account.
     */
    @APIParam(resourceType = ObservabilityServerVmVO.class, checkAccount = true, operationTarget = true)
    private String observabilityServerUuid;

    /**
     * Only loadBalancer is accepted, the same list as the attach message, so the two lists should
     * change together.
     */
    @APIParam(validValues = {"loadBalancer"})
    private String serviceType;

    /**
     * Checked against the generic ResourceVO type with an account check, and marked as an
     * operation target.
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

    public static APIDetachServiceFromObservabilityServerMsg __example__() {
        APIDetachServiceFromObservabilityServerMsg msg = new APIDetachServiceFromObservabilityServerMsg();

        msg.setObservabilityServerUuid(uuid());
        msg.setServiceType("loadBalancer");
        msg.setServiceUuid(uuid());
        return msg;
    }

}
