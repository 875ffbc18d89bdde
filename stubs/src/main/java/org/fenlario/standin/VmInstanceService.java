/* Stand-in for the platform's VM service: it hands a message to the VM that its resource uuid names. */
package org.fenlario.standin;

import org.fenlario.appliancevm.ApplianceVm;
import org.fenlario.appliancevm.ApplianceVmFacadeImpl;
import org.fenlario.appliancevm.ApplianceVmVO;
import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.AbstractService;
import org.fenlario.header.message.Message;
import org.fenlario.header.vm.VmInstanceConstant;
import org.fenlario.network.service.virtualrouter.VirtualRouterAsyncHttpCallMsg;
import org.springframework.beans.factory.annotation.Autowired;

/** Router calls go to the router stand-in; other messages to the appliance VM of the uuid. */
public class VmInstanceService extends AbstractService {
    @Autowired
    private CloudBus bus;
    @Autowired
    private DatabaseFacade dbf;
    @Autowired
    private ApplianceVmFacadeImpl apvmf;
    @Autowired
    private RouterStandIn routers;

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
        return VmInstanceConstant.SERVICE_ID;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg instanceof VirtualRouterAsyncHttpCallMsg) {
            routers.handle((VirtualRouterAsyncHttpCallMsg) msg);
            return;
        }
        ApplianceVmVO vo = dbf.findByUuid(msg.getTargetResourceUuid(), ApplianceVmVO.class);
        ApplianceVm vm = vo == null ? null : apvmf.getApplianceVm(vo);
        if (vm == null) {
            bus.replyError(msg, Platform.operr("no appliance vm[uuid: %s] for %s", msg.getTargetResourceUuid(), msg.getClass().getSimpleName()));
            return;
        }
        vm.handleMessage(msg);
    }
}
