/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.header.configuration;

import org.fenlario.header.message.APIEvent;

public class APIChangeInstanceOfferingStateEvent extends APIEvent {
    private InstanceOfferingInventory inventory;

    public APIChangeInstanceOfferingStateEvent(String apiId) {
        super(apiId);
    }

    public InstanceOfferingInventory getInventory() {
        return inventory;
    }

    public void setInventory(InstanceOfferingInventory inventory) {
        this.inventory = inventory;
    }

}
