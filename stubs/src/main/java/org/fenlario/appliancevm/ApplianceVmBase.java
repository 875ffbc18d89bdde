/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.appliancevm;

import java.util.List;

import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.thread.ThreadFacade;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.host.HypervisorType;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.header.vm.VmInstanceInventory;
import org.fenlario.header.vm.VmNicInventory;
import org.springframework.beans.factory.annotation.Autowired;

/** One appliance VM: the stand-in host runs its flows and hands it the messages sent to its uuid. */
public abstract class ApplianceVmBase implements ApplianceVm {
    @Autowired
    protected CloudBus bus;
    @Autowired
    protected DatabaseFacade dbf;
    @Autowired
    protected PluginRegistry pluginRgty;
    @Autowired
    protected ApplianceVmFacade apvmf;
    @Autowired
    protected ThreadFacade thdf;

    protected ApplianceVmVO self;

    /** Fills the @Autowired fields before the subclass constructor runs (the platform's @Configurable). */
    protected ApplianceVmBase(ApplianceVmVO vo) {
        self = vo;
        Platform.autowire(this);
    }

    protected ApplianceVmVO getSelf() {
        return self;
    }

    protected abstract VmInstanceInventory getSelfInventory();

    protected abstract List<Flow> createBootstrapFlows(HypervisorType hvType);

    protected abstract List<Flow> getPostCreateFlows();

    protected abstract List<Flow> getPostDestroyFlows();

    @Override
    public void handleMessage(Message msg) {
        if (msg instanceof APIMessage) {
            handleApiMessage((APIMessage) msg);
        } else {
            handleLocalMessage(msg);
        }
    }

    protected void handleApiMessage(APIMessage msg) {
        bus.dealWithUnknownMessage(msg);
    }

    protected void handleLocalMessage(Message msg) {
        bus.dealWithUnknownMessage(msg);
    }

    protected void afterAttachNic(VmNicInventory nicInventory, boolean applyToBackend, Completion completion) {
        completion.success();
    }

    protected void afterDetachNic(VmNicInventory nicInventory, boolean isRollback, Completion completion) {
        completion.success();
    }

    protected void beforeDetachNic(VmNicInventory nicInventory, Completion completion) {
        completion.success();
    }

    protected String buildAgentUrl(String ip, String path, int port) {
        return String.format("http://%s:%s%s", ip, port, path);
    }
}
