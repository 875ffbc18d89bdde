/*
 * Reply event for creating an observability server; unlike the attach and detach events it carries
 * a VmInstanceInventory rather than an ObservabilityServerVmInventory.
 */
package org.fenlario.observabilityServer;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;
import org.fenlario.header.vm.VmInstanceInventory;

/**
 * allTo refers to the inventory field by name, so the two must change together.
 */
@RestResponse(allTo = "inventory")
public class APICreateObservabilityServerEvent extends APIEvent {
    private VmInstanceInventory inventory;

    public APICreateObservabilityServerEvent() {
        super(null);
    }

    public APICreateObservabilityServerEvent(String apiId) {
        super(apiId);
    }

    public VmInstanceInventory getInventory() {
        return inventory;
    }

    public void setInventory(VmInstanceInventory inventory) {
        this.inventory = inventory;
    }

    public static APICreateObservabilityServerEvent __example__() {
        APICreateObservabilityServerEvent evt = new APICreateObservabilityServerEvent();
        // The sample inventory is empty, with no fields filled in.
        VmInstanceInventory inv = new VmInstanceInventory();
        evt.setInventory(inv);
        return evt;
    }
}
