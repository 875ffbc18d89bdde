/*
 * Contract that each observability service type implements and that
 * ObservabilityServerServiceFactory hands out by type name. It supplies the agent paths and
 * command maps for add, remove and data queries, and converts raw query replies into inventories.
 * It also answers service lookups such as public IP, backing routers, url and config digest.
 */
package org.fenlario.observabilityServer.service;

import com.google.gson.internal.LinkedTreeMap;

import java.util.List;
import java.util.Map;

import org.fenlario.observabilityServer.APIAttachServiceToObservabilityServerMsg;
import org.fenlario.observabilityServer.APIGetObservabilityServerServiceDataMsg;

public interface ObservabilityServerServiceUtil {
    String getServiceName();

    String getServiceDataPath();

    Map<String, Object> getServiceDataCmd(APIGetObservabilityServerServiceDataMsg msg);

    List<ObservabilityServerServiceDataInventory> getServiceDataReply(List<LinkedTreeMap> data);

    String getServicePublicIp(String serviceUuid);

    List<String> getServiceVirtualRouterUuids(String serviceUuid);

    /**
     * The load balancer version returns an error message, or null when the service passes every
     * check.
     */
    String checkService(String serviceUuid, String observabilityServerUuid);

    String getApplianceVmType();

    String getServiceConfigDigest(String serviceUuid);

    String getServiceUrl(String serviceUuid);

    Map<String, Object> addServiceCmd(APIAttachServiceToObservabilityServerMsg msg);

    String addServicePath();

    Map<String, Object> removeServiceCmd(APIAttachServiceToObservabilityServerMsg msg);

    String removeServicePath();
}
