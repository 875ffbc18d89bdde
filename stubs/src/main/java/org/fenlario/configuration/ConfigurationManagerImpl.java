/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.configuration;

import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.AbstractService;
import org.fenlario.header.configuration.APIChangeInstanceOfferingStateMsg;
import org.fenlario.header.configuration.APICreateInstanceOfferingEvent;
import org.fenlario.header.configuration.APICreateInstanceOfferingMsg;
import org.fenlario.header.configuration.InstanceOfferingFactory;
import org.fenlario.header.configuration.InstanceOfferingState;
import org.fenlario.header.configuration.InstanceOfferingVO;
import org.fenlario.header.message.Message;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The configuration service: a create builds the base offering row and hands it to the
 * InstanceOfferingFactory of the message's type; a state change goes through that factory's
 * offering.
 */
public class ConfigurationManagerImpl extends AbstractService {
    @Autowired
    private CloudBus bus;
    @Autowired
    private DatabaseFacade dbf;
    @Autowired
    private PluginRegistry pluginRgty;

    @Override
    public boolean start() {
        return true;
    }

    @Override
    public boolean stop() {
        return true;
    }

    @Override
    public String getId() {
        return "configuration";
    }

    private InstanceOfferingFactory factory(String type) {
        return pluginRgty.getExtensionList(InstanceOfferingFactory.class).stream()
                .filter(f -> f.getInstanceOfferingType().toString().equals(type)).findFirst().orElse(null);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg instanceof APICreateInstanceOfferingMsg) {
            APICreateInstanceOfferingMsg amsg = (APICreateInstanceOfferingMsg) msg;
            InstanceOfferingFactory factory = factory(amsg.getType());
            if (factory == null) {
                bus.replyError(msg, Platform.operr("no instance offering type %s", amsg.getType()));
                return;
            }
            InstanceOfferingVO vo = new InstanceOfferingVO();
            vo.setUuid(amsg.getResourceUuid() != null ? amsg.getResourceUuid() : Platform.getUuid());
            vo.setName(amsg.getName());
            vo.setDescription(amsg.getDescription());
            vo.setCpuNum(amsg.getCpuNum());
            vo.setMemorySize(amsg.getMemorySize());
            vo.setAllocatorStrategy(amsg.getAllocatorStrategy());
            vo.setType(amsg.getType());
            vo.setState(InstanceOfferingState.Enabled);
            dbf.persist(vo);
            APICreateInstanceOfferingEvent evt = new APICreateInstanceOfferingEvent(msg.getId());
            evt.setInventory(factory.createInstanceOffering(vo, amsg));
            bus.publish(evt);
        } else if (msg instanceof APIChangeInstanceOfferingStateMsg) {
            InstanceOfferingVO vo = dbf.findByUuid(((APIChangeInstanceOfferingStateMsg) msg).getUuid(), InstanceOfferingVO.class);
            factory(vo.getType()).getInstanceOffering(vo).handleMessage(msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }
}
