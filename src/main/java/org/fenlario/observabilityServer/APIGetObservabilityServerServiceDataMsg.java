/*
 * Describes a GET request that reads what an observability server has gathered for one attached
 * service, with the server UUID bound from the URL path. Both the server and the service are
 * marked as operation targets and checked against the caller's account. serviceType accepts only
 * loadBalancer. The time window, limit, sort direction and label filters are optional and kept as
 * raw values with no parsing or range check, so their meaning and defaults are settled by whatever
 * handles the message.
 */
package org.fenlario.observabilityServer;

import java.util.Map;

import org.springframework.http.HttpMethod;
import org.fenlario.header.identity.Action;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.header.vo.ResourceVO;

/**
 * Reads the data an observability server holds for one attached service. startTime and endTime
 * are ISO-8601 strings and go together; labelFilters keys are camelCase label names.
 */
@Action(category = "observabilityServer")
@RestRequest(
        path = "/observability-server/{observabilityServerUuid}/service/data",
        method = HttpMethod.GET,
        responseClass = APIGetObservabilityServerServiceDataReply.class
)
public class APIGetObservabilityServerServiceDataMsg extends APIMessage {
    /**
     * Checked as an ObservabilityServerVmVO resource, so an offering UUID does not pass here.
     */
    @APIParam(resourceType = ObservabilityServerVmVO.class, checkAccount = true, operationTarget = true)
    private String observabilityServerUuid;

    /**
     * Any value other than loadBalancer fails parameter validation.
     */
    @APIParam(validValues = {"loadBalancer"})
    private String serviceType;

    /**
     * Typed only as ResourceVO, so this check accepts any resource the account owns; nothing here
     * confirms it is a load balancer.
     */
    @APIParam(resourceType = ResourceVO.class, checkAccount = true, operationTarget = true)
    private String serviceUuid;

    /**
     * Kept as strings with no format check in this class; a malformed timestamp is not rejected by
     * the annotation.
     */
    @APIParam(required = false)
    private String startTime;

    @APIParam(required = false)
    private String endTime;

    /**
     * Boxed, so an omitted limit is null rather than 0; no lower or upper bound is enforced here.
     */
    @APIParam(required = false)
    private Integer limit;

    /**
     * Free text with no validValues, unlike serviceType.
     */
    @APIParam(required = false)
    private String sortDirection;

    /**
     * Raw string keys and values; the map is null when the caller sends no filters.
     */
    @APIParam(required = false)
    private Map<String, String> labelFilters;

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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public String getSortDirection() {
        return sortDirection;
    }

    public void setSortDirection(String sortDirection) {
        this.sortDirection = sortDirection;
    }

    public Map<String, String> getLabelFilters() {
        return labelFilters;
    }

    public void setLabelFilters(Map<String, String> labelFilters) {
        this.labelFilters = labelFilters;
    }

    /**
     * Fills every required field plus a one-day time window and a limit of 100; sortDirection and
     * labelFilters stay null.
     */
    public static APIGetObservabilityServerServiceDataMsg __example__() {
        APIGetObservabilityServerServiceDataMsg msg = new APIGetObservabilityServerServiceDataMsg();

        msg.setObservabilityServerUuid(uuid());
        msg.setServiceType("loadBalancer");
        msg.setServiceUuid(uuid());
        msg.setStartTime("2024-01-01T00:00:00Z");
        msg.setEndTime("2024-01-02T00:00:00Z");
        msg.setLimit(100);
        return msg;
    }
}
