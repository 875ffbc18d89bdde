/*
 * Workflow step that fills in and stores the link between an observability server and a service,
 * and deletes it again on rollback. run derives the server's public IP from its VM NICs and copies
 * the remaining fields from the attach message and the VM record into refVO. It then persists
 * refVO and advances the flow. rollback removes the same refVO and continues the rollback chain.
 */
package org.fenlario.observabilityServer;

import java.util.Map;

import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.vm.VmNicVO;
import org.fenlario.observabilityServer.service.ObservabilityServerServiceRefVO;
import org.fenlario.observabilityServer.service.ObservabilityServerServiceUtil;

class ObservabilityServerManagerImpl$6 implements Flow {
    String __name__ = "persist-observability-server-service-ref";

    final ObservabilityServerManagerImpl manager;
    private final ObservabilityServerVmVO vmVO;
    private final ObservabilityServerServiceRefVO refVO;
    private final APIAttachServiceToObservabilityServerMsg msg;
    private final ObservabilityServerServiceUtil serviceFactory;

    ObservabilityServerManagerImpl$6(ObservabilityServerManagerImpl manager, ObservabilityServerVmVO vmVO, ObservabilityServerServiceRefVO refVO, APIAttachServiceToObservabilityServerMsg msg, ObservabilityServerServiceUtil serviceFactory) {
        this.manager = manager;
        this.vmVO = vmVO;
        this.refVO = refVO;
        this.msg = msg;
        this.serviceFactory = serviceFactory;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {

        // Takes the IP of the first NIC on the VM's public network. For example, with NICs on L3
        // networks A and B where B is public, the result is B's IP. If no NIC matches, the result
        // is an empty string.
        String vmPublicIp = vmVO.getVmNics().stream().
                filter(nic -> nic.getL3NetworkUuid().equals(vmVO.getPublicNetworkUuid())).
                map(VmNicVO::getIp).
                findFirst().
                orElse("");

        refVO.setObservabilityServerUuid(msg.getObservabilityServerUuid());
        refVO.setObservabilityServerPublicIp(vmPublicIp);
        refVO.setObservabilityServerOfferingUuid(vmVO.getInstanceOfferingUuid());
        refVO.setServiceType(msg.getServiceType());
        refVO.setServiceUuid(msg.getServiceUuid());
        refVO.setServicePublicIp(serviceFactory.getServicePublicIp(msg.getServiceUuid()));

        manager.dbf.persist(refVO);
        // The flow advances only after the row is persisted, so a failure in a later step leaves a
        // stored record for rollback to remove.
        trigger.next();
    }

    @Override
    public void rollback(FlowRollback trigger, Map data) {
        manager.dbf.remove(refVO);
        trigger.rollback();
    }
}
