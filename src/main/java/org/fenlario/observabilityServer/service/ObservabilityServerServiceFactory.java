/*
 * Maps a service type name to a new util object on each call; only loadBalancer is recognised.
 */
package org.fenlario.observabilityServer.service;

import org.fenlario.observabilityServer.service.loadBalancer.LoadBalancerServiceUtil;

public class ObservabilityServerServiceFactory {
    public static ObservabilityServerServiceUtil getObservabilityServerServiceUtil(String serviceType) {
        if (ObservabilityServerServiceConstant.serviceType.loadBalancer.toString().equals(serviceType)) {
            return new LoadBalancerServiceUtil();
        }
        // Any other name, or null, yields null, so callers must check the result.
        return null;
    }
}
