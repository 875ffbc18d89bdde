/*
 * Contract for creating an observability server from the create message, with the VM inventory
 * delivered through the completion.
 */
package org.fenlario.observabilityServer;

import org.fenlario.header.core.ReturnValueCompletion;

public interface ObservabilityServerManager {
    void createObservabilityServer(APICreateObservabilityServerMsg msg,
                                              ReturnValueCompletion<ObservabilityServerVmInventory> completion);
}
