/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.configuration;

import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.configuration.APIChangeInstanceOfferingStateEvent;
import org.fenlario.header.configuration.APIChangeInstanceOfferingStateMsg;
import org.fenlario.header.configuration.InstanceOffering;
import org.fenlario.header.configuration.InstanceOfferingInventory;
import org.fenlario.header.configuration.InstanceOfferingState;
import org.fenlario.header.configuration.InstanceOfferingVO;
import org.fenlario.header.message.Message;
import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;

/** An offering's own handling: a state change writes the row and answers with getInventory(). */
@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class InstanceOfferingBase implements InstanceOffering {
    protected InstanceOfferingVO self;
    @Autowired
    protected CloudBus bus;
    @Autowired
    protected DatabaseFacade dbf;

    public InstanceOfferingBase(InstanceOfferingVO vo) {
        self = vo;
        Platform.autowire(this);
    }

    protected InstanceOfferingInventory getInventory() {
        return InstanceOfferingInventory.valueOf(self);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg instanceof APIChangeInstanceOfferingStateMsg) {
            APIChangeInstanceOfferingStateMsg amsg = (APIChangeInstanceOfferingStateMsg) msg;
            self.setState("enable".equals(amsg.getStateEvent()) ? InstanceOfferingState.Enabled : InstanceOfferingState.Disabled);
            dbf.updateAndRefresh(self);
            APIChangeInstanceOfferingStateEvent evt = new APIChangeInstanceOfferingStateEvent(msg.getId());
            evt.setInventory(getInventory());
            bus.publish(evt);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }
}
