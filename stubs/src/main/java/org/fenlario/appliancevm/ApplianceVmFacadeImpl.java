/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.appliancevm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.fenlario.core.Platform;
import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.workflow.SimpleFlowChain;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.host.HypervisorType;
import org.fenlario.header.tag.SystemTagVO;
import org.fenlario.header.vm.VmInstanceConstant;
import org.fenlario.header.vm.VmInstanceSpec;
import org.fenlario.header.vm.VmInstanceState;
import org.fenlario.header.vm.VmNicVO;
import org.fenlario.standin.ObservabilityAgent;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Creates appliance VMs without a hypervisor: the VM row and its NIC rows come from the spec (a NIC
 * takes the spec's static IP, else the next free loopback address from the setting
 * standIn.firstNicAddress), the sub-type factory of the spec's type persists them, then the VM's
 * bootstrap and post-create flows run. The bootstrap flow starts the agent stand-in on the NICs.
 */
public class ApplianceVmFacadeImpl implements ApplianceVmFacade {
    @Autowired
    private DatabaseFacade dbf;
    @Autowired
    private PluginRegistry pluginRgty;
    private ApplianceVmSpec lastSpec;

    public ApplianceVmSpec getLastSpec() {
        return lastSpec;
    }

    public ApplianceVmSubTypeFactory getFactory(String type) {
        return pluginRgty.getExtensionList(ApplianceVmSubTypeFactory.class).stream()
                .filter(f -> f.getApplianceVmType().toString().equals(type)).findFirst().orElse(null);
    }

    public ApplianceVm getApplianceVm(ApplianceVmVO vo) {
        ApplianceVmSubTypeFactory factory = getFactory(vo.getApplianceVmType());
        return factory == null ? null : factory.getSubApplianceVm(vo);
    }

    private String nextFreeAddress(List<String> taken) {
        String[] parts = System.getProperty("standIn.firstNicAddress", "127.0.10.1").split("\\.");
        int first = 0;
        for (String p : parts) {
            first = first * 256 + Integer.parseInt(p);
        }
        for (int a = first; ; a++) {
            String ip = String.format("%d.%d.%d.%d", (a >>> 24) & 255, (a >>> 16) & 255, (a >>> 8) & 255, a & 255);
            if (!taken.contains(ip)) {
                return ip;
            }
        }
    }

    private Map<String, Object> flowData(ApplianceVmVO vo) {
        VmInstanceSpec spec = new VmInstanceSpec();
        spec.setVmInventory(ApplianceVmInventory.valueOf(vo));
        Map<String, Object> data = new HashMap<>();
        data.put(VmInstanceConstant.Params.VmInstanceSpec.toString(), spec);
        return data;
    }

    @Override
    public void createApplianceVm(ApplianceVmSpec spec, ReturnValueCompletion<ApplianceVmInventory> completion) {
        lastSpec = spec;
        ApplianceVmVO vo = new ApplianceVmVO();
        vo.setUuid(spec.getUuid() != null ? spec.getUuid() : Platform.getUuid());
        vo.setName(spec.getName());
        vo.setDescription(spec.getDescription());
        vo.setZoneUuid(spec.getRequiredZoneUuid());
        vo.setImageUuid(spec.getTemplate().getUuid());
        vo.setInstanceOfferingUuid(spec.getInstanceOffering().getUuid());
        vo.setDefaultL3NetworkUuid(spec.getDefaultL3Network().getUuid());
        vo.setType("ApplianceVm");
        vo.setState(VmInstanceState.Running);
        vo.setApplianceVmType(spec.getApplianceVmType().toString());
        vo.setManagementNetworkUuid(spec.getManagementNic().getL3NetworkUuid());
        vo.setDefaultRouteL3NetworkUuid(spec.getDefaultRouteL3Network() == null ? null : spec.getDefaultRouteL3Network().getUuid());
        vo.setStatus(ApplianceVmStatus.Connected);
        vo.setAgentPort(spec.getAgentPort());

        List<ApplianceVmNicSpec> nicSpecs = new ArrayList<>();
        nicSpecs.add(spec.getManagementNic());
        nicSpecs.addAll(spec.getAdditionalNics());
        List<VmNicVO> existing = dbf.listAll(VmNicVO.class);
        List<String> usedIps = existing.stream().map(VmNicVO::getIp).collect(Collectors.toList());
        for (ApplianceVmNicSpec nicSpec : nicSpecs) {
            String ip = nicSpec.getStaticIp() != null ? nicSpec.getStaticIp() : nextFreeAddress(usedIps);
            usedIps.add(ip);
            boolean taken = existing.stream()
                    .anyMatch(n -> ip.equals(n.getIp()) && nicSpec.getL3NetworkUuid().equals(n.getL3NetworkUuid()));
            if (taken && !nicSpec.isAllowDuplicatedAddress()) {
                completion.fail(Platform.operr("ip %s is already taken on l3 network[uuid: %s]", ip, nicSpec.getL3NetworkUuid()));
                return;
            }
            VmNicVO nic = new VmNicVO();
            nic.setUuid(Platform.getUuid());
            nic.setVmInstanceUuid(vo.getUuid());
            nic.setL3NetworkUuid(nicSpec.getL3NetworkUuid());
            nic.setIp(ip);
            nic.setDeviceId(vo.getVmNics().size());
            nic.setMetaData(nicSpec.getMetaData());
            vo.getVmNics().add(nic);
        }

        ApplianceVmSubTypeFactory factory = getFactory(vo.getApplianceVmType());
        ApplianceVmVO persisted = factory.persistApplianceVm(spec, vo);
        vo.getVmNics().forEach(dbf::persist);
        createTags(vo.getUuid(), spec.getInherentSystemTags(), true);
        createTags(vo.getUuid(), spec.getNonInherentSystemTags(), false);

        ApplianceVmBase vm = (ApplianceVmBase) factory.getSubApplianceVm(persisted);
        SimpleFlowChain chain = new SimpleFlowChain();
        chain.setChainName("create-appliance-vm-" + vo.getUuid());
        chain.setData(flowData(persisted));
        vm.createBootstrapFlows(new HypervisorType("KVM")).forEach(chain::then);
        vm.getPostCreateFlows().forEach(chain::then);
        chain.done(new FlowDoneHandler(completion) {
            @Override
            public void handle(Map data) {
                completion.success(ApplianceVmInventory.valueOf(dbf.findByUuid(vo.getUuid(), ApplianceVmVO.class)));
            }
        }).error(new FlowErrorHandler(completion) {
            @Override
            public void handle(ErrorCode errCode, Map data) {
                vo.getVmNics().forEach(dbf::remove);
                factory.removeApplianceVm(spec, persisted);
                completion.fail(errCode);
            }
        }).start();
    }

    private void createTags(String resourceUuid, List<String> tags, boolean inherent) {
        if (tags == null) {
            return;
        }
        for (String tag : tags) {
            SystemTagVO vo = new SystemTagVO();
            vo.setResourceUuid(resourceUuid);
            vo.setTag(tag);
            vo.setInherent(inherent);
            dbf.persist(vo);
        }
    }

    /** Runs the VM's post-destroy flows, then its sub-type factory removes it; its agent stops. */
    public void destroyApplianceVm(String uuid, Completion completion) {
        ApplianceVmVO vo = dbf.findByUuid(uuid, ApplianceVmVO.class);
        ApplianceVmSubTypeFactory factory = vo == null ? null : getFactory(vo.getApplianceVmType());
        if (factory == null) {
            completion.fail(Platform.operr("no appliance vm[uuid: %s] that this host can destroy", uuid));
            return;
        }
        ApplianceVmBase vm = (ApplianceVmBase) factory.getSubApplianceVm(vo);
        SimpleFlowChain chain = new SimpleFlowChain();
        chain.setChainName("destroy-appliance-vm-" + uuid);
        chain.setData(flowData(vo));
        vm.getPostDestroyFlows().forEach(chain::then);
        chain.done(new FlowDoneHandler(completion) {
            @Override
            public void handle(Map data) {
                vo.getVmNics().forEach(dbf::remove);
                factory.removeApplianceVm(null, vo);
                ObservabilityAgent.stop(uuid);
                completion.success();
            }
        }).error(new FlowErrorHandler(completion) {
            @Override
            public void handle(ErrorCode errCode, Map data) {
                completion.fail(errCode);
            }
        }).start();
    }

    @Override
    public Flow createBootstrapFlow(HypervisorType hvType) {
        return new Flow() {
            @Override
            public void run(FlowTrigger trigger, Map data) {
                VmInstanceSpec spec = (VmInstanceSpec) data.get(VmInstanceConstant.Params.VmInstanceSpec.toString());
                ApplianceVmVO vo = dbf.findByUuid(spec.getVmInventory().getUuid(), ApplianceVmVO.class);
                try {
                    ObservabilityAgent.start(vo.getUuid(), vo.getVmNics().stream().map(VmNicVO::getIp).collect(Collectors.toList()), vo.getAgentPort());
                    trigger.next();
                } catch (IOException e) {
                    trigger.fail(Platform.operr("cannot start the agent of vm[uuid: %s]: %s", vo.getUuid(), e.getMessage()));
                }
            }

            @Override
            public void rollback(FlowRollback trigger, Map data) {
                ObservabilityAgent.stop(((VmInstanceSpec) data.get(VmInstanceConstant.Params.VmInstanceSpec.toString())).getVmInventory().getUuid());
                trigger.rollback();
            }
        };
    }
}
