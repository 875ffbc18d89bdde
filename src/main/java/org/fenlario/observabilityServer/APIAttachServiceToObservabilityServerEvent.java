/*
 * Carries the result of attaching a service to an observability server: an APIEvent holding one
 * ObservabilityServerVmInventory, set through setInventory and read through getInventory.
 */
package org.fenlario.observabilityServer;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

/**
 * The allTo value names the inventory field as a string, so renaming that field means changing
 * this value too.
 */
@RestResponse(allTo = "inventory")
public class APIAttachServiceToObservabilityServerEvent extends APIEvent {
    private ObservabilityServerVmInventory inventory;

    public APIAttachServiceToObservabilityServerEvent() {
        // Passes a null API id to the parent; __example__ builds its sample through this form.
        super(null);
    }

    public APIAttachServiceToObservabilityServerEvent(String apiId) {
        super(apiId);
    }

    public ObservabilityServerVmInventory getInventory() {
        return inventory;
    }

    public void setInventory(ObservabilityServerVmInventory inventory) {
        this.inventory = inventory;
    }

    public static APIAttachServiceToObservabilityServerEvent __example__() {
        APIAttachServiceToObservabilityServerEvent evt = new APIAttachServiceToObservabilityServerEvent();
        ObservabilityServerVmInventory inv = new ObservabilityServerVmInventory();
        // The sample inventory is left empty, with no uuid or name set.
        evt.setInventory(inv);
        return evt;
    }
}
