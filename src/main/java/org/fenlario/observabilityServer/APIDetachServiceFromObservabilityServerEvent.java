/*
 * Reply event for detaching a service from an observability server, holding the server's
 * ObservabilityServerVmInventory in its one field.
 */
package org.fenlario.observabilityServer;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

/**
 * allTo refers to the inventory field by name, so the two must change together.
 */
@RestResponse(allTo = "inventory")
public class APIDetachServiceFromObservabilityServerEvent extends APIEvent {
    private ObservabilityServerVmInventory inventory;

    public APIDetachServiceFromObservabilityServerEvent() {
        super(null);
    }

    public APIDetachServiceFromObservabilityServerEvent(String apiId) {
        super(apiId);
    }

    public ObservabilityServerVmInventory getInventory() {
        return inventory;
    }

    public void setInventory(ObservabilityServerVmInventory inventory) {
        this.inventory = inventory;
    }

    public static APIDetachServiceFromObservabilityServerEvent __example__() {
        APIDetachServiceFromObservabilityServerEvent evt = new APIDetachServiceFromObservabilityServerEvent();
        ObservabilityServerVmInventory inv = new ObservabilityServerVmInventory();
        // Unlike the attach example, this sample fills uuid, name and description, so the example
        // response shows a populated server.
        inv.setUuid(uuid());
        inv.setName("ExampleObservabilityServer");
        inv.setDescription("This is an example observability server.");
        evt.setInventory(inv);
        return evt;
    }
}
