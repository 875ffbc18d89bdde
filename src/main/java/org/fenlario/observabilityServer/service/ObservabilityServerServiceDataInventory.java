package org.fenlario.observabilityServer.service;

import java.io.Serializable;

/**
 * Base of the per-service data records an observability server returns, such as
 * LoadBalancerDataInventory.
 */
public class ObservabilityServerServiceDataInventory implements Serializable {
}
