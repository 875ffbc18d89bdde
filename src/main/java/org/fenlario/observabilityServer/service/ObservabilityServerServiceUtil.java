package org.fenlario.observabilityServer.service;

import com.google.gson.internal.LinkedTreeMap;

import java.util.List;
import java.util.Map;

import org.fenlario.observabilityServer.APIGetObservabilityServerServiceDataMsg;

/**
 * Per-service hooks for observability data. ObservabilityServerServiceFactory picks the
 * implementation by service type string.
 */
public interface ObservabilityServerServiceUtil {
    String getServiceName();

    String getServiceDataPath();

    Map<String, Object> getServiceDataCmd(APIGetObservabilityServerServiceDataMsg msg);

    List<ObservabilityServerServiceDataInventory> getServiceDataReply(List<LinkedTreeMap> data);

    String getServicePublicIp(String serviceUuid);

    List<String> getServiceVirtualRouterUuids(String serviceUuid);

    /**
     * Returns an error message when the service fails a check, or null when all checks pass.
     */
    String checkService(String serviceUuid, String observabilityServerUuid);
}
