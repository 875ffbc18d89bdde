/*
 * Runs an appliance VM that hosts the observability service, reusing the appliance VM base for its
 * lifecycle and adding its own flows and messages. After creation the VM is tagged to never stop
 * under HA, and after destruction each registered post-destroy extension adds a flow. Async HTTP
 * call messages are queued per VM and posted as JSON to the agent at the management NIC's IP and
 * the agent port. The result or the error goes back as a reply. Bootstrap also sets a port-sync
 * system tag, except under unit tests.
 */
package org.fenlario.observabilityServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;
import org.fenlario.appliancevm.ApplianceVmBase;
import org.fenlario.appliancevm.ApplianceVmVO;
import org.fenlario.compute.vm.VmSystemTags;
import org.fenlario.core.CoreGlobalProperty;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.ha.HaSystemTags;
import org.fenlario.ha.VmHaLevel;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.host.HypervisorType;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.header.rest.RESTFacade;
import org.fenlario.header.vm.VmInstanceConstant;
import org.fenlario.header.vm.VmInstanceInventory;
import org.fenlario.header.vm.VmInstanceSpec;
import org.fenlario.header.vm.VmNicInventory;
import org.fenlario.header.vm.VmNicVO;
import org.fenlario.tag.SystemTagCreator;
import org.fenlario.utils.CollectionUtils;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

import static org.fenlario.core.Platform.operr;
import static org.fenlario.utils.CollectionDSL.e;
import static org.fenlario.utils.CollectionDSL.map;

@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class ObservabilityServer extends ApplianceVmBase {
    private static final CLogger logger = Utils.getLogger(ObservabilityServer.class);

    /**
     * Set only by the ObservabilityServerVmVO constructor; it stays null when the object is built
     * from a plain ApplianceVmVO.
     */
    protected ObservabilityServerVmInventory ls;

    @Autowired
    protected RESTFacade restf;

    public ObservabilityServer(ApplianceVmVO vo) {
        super(vo);
    }

    public ObservabilityServer(ObservabilityServerVmVO vo) {
        super(vo);
        ls = new ObservabilityServerVmInventory(vo);
    }

    /**
     * Builds a new inventory from the current VO on each call instead of reading ls, so it
     * reflects the latest state of self.
     */
    protected VmInstanceInventory getSelfInventory() {
        return ObservabilityServerVmInventory.valueOf((ApplianceVmVO) getSelf());
    }

    protected List<Flow> getPostCreateFlows() {
        // Returns an immutable one-element list, so callers cannot append to it, unlike the fresh
        // mutable lists the other hooks return.
        return Collections.singletonList(setHaLevelFlow());
    }

    protected List<Flow> getPostStartFlows() {
        return new ArrayList<>();
    }

    protected List<Flow> getPostStopFlows() {
        return new ArrayList<>();
    }

    protected List<Flow> getPostRebootFlows() {
        return new ArrayList<>();
    }

    protected List<Flow> getPostDestroyFlows() {
        List<Flow> flows = new ArrayList<>();
        // Each registered post-destroy extension adds exactly one flow; with none registered the
        // result is an empty list.
        flows.addAll(pluginRgty.getExtensionList(
                ObservabilityServerPostDestroyFlowExtensionPoint.class).stream()
                .map(ObservabilityServerPostDestroyFlowExtensionPoint::postDestroyFlow)
                .collect(Collectors.toList()));
        return flows;
    }

    protected List<Flow> getPostMigrateFlows() {
        return new ArrayList<>();
    }

    protected List<Flow> createAfterConnectNewCreatedVirtualRouterFlows() {
        return new ArrayList<>();
    }

    @Override
    protected void handleApiMessage(APIMessage msg) {
        super.handleApiMessage(msg);
    }

    @Override
    protected void handleLocalMessage(Message msg) {
        // Only async HTTP call messages are handled here; every other local message goes to the
        // appliance VM base.
        if (msg instanceof ObservabilityServerAsyncHttpCallMsg) {
            handle((ObservabilityServerAsyncHttpCallMsg) msg);
        } else {
            super.handleLocalMessage(msg);
        }
    }

    public List<String> getSnatL3NetworkOnRouter(String vrUuid) {
        return new ArrayList<>();
    }

    public void detachNetworkService(String vrUuid, String networkServiceType, String l3NetworkUuid) {
    }

    public void attachNetworkService(String vrUuid, String networkServiceType, String l3NetworkUuid) {
    }

    // the nic is always applied to the backend
    protected void afterAttachNic(VmNicInventory nicInventory, Completion completion) {
        super.afterAttachNic(nicInventory, true, completion);
    }

    @Override
    protected void afterAttachNic(VmNicInventory nicInventory, boolean applyToBackend, Completion completion) {
        super.afterAttachNic(nicInventory, applyToBackend, completion);
    }

    @Override
    protected void afterDetachNic(VmNicInventory nicInventory, boolean isRollback, Completion completion) {
        super.afterDetachNic(nicInventory, isRollback, completion);
    }

    @Override
    protected void beforeDetachNic(VmNicInventory nicInventory, Completion completion) {
        super.beforeDetachNic(nicInventory, completion);
    }

    protected List<Flow> createBootstrapFlows(HypervisorType hvType) {
        List<Flow> flows = new ArrayList<>();
        flows.add(apvmf.createBootstrapFlow(hvType));
        // The port-sync tag is created while the flow list is built, not when the flows run. It is
        // skipped under unit tests. recreate replaces any existing tag for this VM, and the token
        // holds the VM's own uuid.
        if (!CoreGlobalProperty.UNIT_TEST_ON) {
            SystemTagCreator creator = VmSystemTags.SYNC_PORTS.newSystemTagCreator(self.getUuid());
            creator.recreate = true;
            creator.setTagByTokens(map(
                    e(VmSystemTags.SYNC_PORTS_TOKEN, self.getUuid())));
            creator.create();
        }
        return flows;
    }

    protected void handle(ObservabilityServerAsyncHttpCallMsg msg) {
        thdf.chainSubmit(new ChainTask(msg) {
            @Override
            public String getSyncSignature() {
                // One signature per VM uuid puts every HTTP call to this server in the same queue,
                // while calls to different servers queue apart.
                return String.format("observability-server-sync-httpcall-%s", self.getUuid());
            }

            @Override
            public void run(SyncTaskChain chain) {
                ObservabilityServerAsyncHttpCallReply reply = new ObservabilityServerAsyncHttpCallReply();
                try {
                    // Posts the command as JSON and parses the response as a list, waiting up to
                    // AGENT_COMMAND_TIMEOUT seconds.
                    List ret = restf.syncJsonPost(buildUrl(msg.getPath()),
                            msg.getCommand(), ArrayList.class, TimeUnit.SECONDS, ObservabilityServerGlobalProperty.AGENT_COMMAND_TIMEOUT);
                    reply.setResponse(ret);
                    bus.reply(msg, reply);
                } catch (Throwable t) {
                    // Any Throwable from building the URL or from the call becomes an operation
                    // error in the reply, so the sender gets an answer on every path.
                    reply.setError(operr(t.getMessage()));
                    bus.reply(msg, reply);
                } finally {
                    // Advances the chain whether the call succeeded or failed; without it, later
                    // calls queued under this signature would stay waiting.
                    chain.next();
                }
            }

            @Override
            public int getSyncLevel() {
                return 10;
            }

            @Override
            public String getName() {
                return getSyncSignature();
            }
        });
    }

    final String buildUrl(String path) {
        // Finds the management NIC through getManagementIp, which yields an IP only for a NIC on
        // the management L3 network. For example, with one NIC on a public network and one on the
        // management network, the management NIC's IP is used.
        String mgmtNicIp = CollectionUtils.find(self.getVmNics(), (VmNicVO nic) -> getManagementIp(nic));
        return buildAgentUrl(mgmtNicIp, path, getSelf().getAgentPort());
    }

    private Flow setHaLevelFlow() {
        return new NoRollbackFlow() {
            String __name__ = "set-ha-level";

            public void run(FlowTrigger trigger, Map data) {
                // The spec may be missing from the flow data; then no tag is set, but the flow
                // still moves on.
                VmInstanceSpec spec = (VmInstanceSpec) data.get(VmInstanceConstant.Params.VmInstanceSpec.toString());
                if (spec != null) {
                    SystemTagCreator creator = HaSystemTags.HA.newSystemTagCreator(spec.getVmInventory().getUuid());
                    creator.inherent = true;
                    // The tag goes on the new VM's uuid taken from the spec and sets its HA level
                    // to NeverStop.
                    creator.setTagByTokens(map(e(HaSystemTags.HA_TOKEN, VmHaLevel.NeverStop.toString())));
                    creator.create();
                }
                // Reached on both paths. Because this is a NoRollbackFlow, nothing removes the HA
                // tag if a later flow fails.
                trigger.next();
            }
        };
    }

    private String getManagementIp(VmNicVO nic) {
        // Matching is by L3 network uuid against the appliance's management network; a null return
        // marks a NIC that is not the management NIC.
        if (nic.getL3NetworkUuid().equals(getSelf().getManagementNetworkUuid())) {
            return nic.getIp();
        } else {
            return null;
        }
    }
}
