/*
 * Reply listing service data for an observability server: a list of
 * ObservabilityServerServiceDataInventory items and a total count.
 */
package org.fenlario.observabilityServer;

import java.util.ArrayList;
import java.util.List;

import org.fenlario.header.message.APIReply;
import org.fenlario.header.rest.RestResponse;
import org.fenlario.observabilityServer.service.ObservabilityServerServiceDataInventory;

/**
 * Unlike the events, which name one field with allTo, this reply uses fieldsTo with the value all.
 */
@RestResponse(fieldsTo = {"all"})
public class APIGetObservabilityServerServiceDataReply extends APIReply {
    // Both fields are package-private with no initializer, so they stay null until set.
    List<ObservabilityServerServiceDataInventory> inventories;
    Integer total;

    public List<ObservabilityServerServiceDataInventory> getInventories() {
        return inventories;
    }

    public void setInventories(List<ObservabilityServerServiceDataInventory> inventories) {
        this.inventories = inventories;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public static APIGetObservabilityServerServiceDataReply __example__() {
        APIGetObservabilityServerServiceDataReply reply = new APIGetObservabilityServerServiceDataReply();

        // The example sets an empty list and leaves total null.
        reply.setInventories(new ArrayList<>());

        return reply;
    }
}
