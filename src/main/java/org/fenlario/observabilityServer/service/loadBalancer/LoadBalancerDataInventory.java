/*
 * Holds one row of load balancer log data returned by an observability query, adding these fields
 * to the general service data inventory. LoadBalancerServiceUtil.getServiceDataReply fills it with
 * Gson using lower-case-with-underscores naming, so each field is read from the snake_case key of
 * the reply, for example clientIp from client_ip and httpTime from http_time. A key with no
 * matching field is ignored, and a field with no key stays null.
 */
package org.fenlario.observabilityServer.service.loadBalancer;

import org.fenlario.observabilityServer.service.ObservabilityServerServiceDataInventory;

public class LoadBalancerDataInventory extends ObservabilityServerServiceDataInventory {
    /**
     * Read from listener_uuid in each reply row.
     */
    private String listenerUuid;
    private String clientIp;
    private String frontendIp;
    private String backendIp;
    private String statusCode;
    /**
     * Byte and connection counts such as in_bytes, out_bytes and the connection fields are kept as
     * strings, so callers parse them before doing arithmetic.
     */
    private String inBytes;
    private String outBytes;
    private String activeConnections;
    private String backendConnections;
    private String httpTime;
    private String retriesCount;
    /**
     * Read from service_name, and separate from the util's own service name constant.
     */
    private String serviceName;
    /**
     * Read from log_timestamp and kept as text exactly as the reply gave it; nothing here parses
     * it.
     */
    private String logTimestamp;
    private String logCount;

    public String getListenerUuid() {
        return listenerUuid;
    }

    public void setListenerUuid(String listenerUuid) {
        this.listenerUuid = listenerUuid;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public String getFrontendIp() {
        return frontendIp;
    }

    public void setFrontendIp(String frontendIp) {
        this.frontendIp = frontendIp;
    }

    public String getBackendIp() {
        return backendIp;
    }

    public void setBackendIp(String backendIp) {
        this.backendIp = backendIp;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getInBytes() {
        return inBytes;
    }

    public void setInBytes(String inBytes) {
        this.inBytes = inBytes;
    }

    public String getOutBytes() {
        return outBytes;
    }

    public void setOutBytes(String outBytes) {
        this.outBytes = outBytes;
    }

    public String getActiveConnections() {
        return activeConnections;
    }

    public void setActiveConnections(String activeConnections) {
        this.activeConnections = activeConnections;
    }

    public String getBackendConnections() {
        return backendConnections;
    }

    public void setBackendConnections(String backendConnections) {
        this.backendConnections = backendConnections;
    }

    public String getHttpTime() {
        return httpTime;
    }

    public void setHttpTime(String httpTime) {
        this.httpTime = httpTime;
    }

    public String getRetriesCount() {
        return retriesCount;
    }

    public void setRetriesCount(String retriesCount) {
        this.retriesCount = retriesCount;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getLogTimestamp() {
        return logTimestamp;
    }

    public void setLogTimestamp(String logTimestamp) {
        this.logTimestamp = logTimestamp;
    }

    public String getLogCount() {
        return logCount;
    }

    public void setLogCount(String logCount) {
        this.logCount = logCount;
    }
}
