/*
 * Links the ObservabilityServer appliance VM type to its own VO and ObservabilityServer wrapper.
 * Persist builds the subclass row from the base appliance VO and copies the offering's public
 * network onto it. Remove deletes that row by uuid. Both run inside transactions.
 */
package org.fenlario.observabilityServer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.fenlario.appliancevm.ApplianceVm;
import org.fenlario.appliancevm.ApplianceVmSpec;
import org.fenlario.appliancevm.ApplianceVmSubTypeFactory;
import org.fenlario.appliancevm.ApplianceVmType;
import org.fenlario.appliancevm.ApplianceVmVO;
import org.fenlario.core.db.DatabaseFacade;

public class ObservabilityServerApplianceVmFactory implements ApplianceVmSubTypeFactory {
    public static final ApplianceVmType type = new ApplianceVmType("ObservabilityServer");
    @Autowired
    private DatabaseFacade dbf;

    @Override
    public ApplianceVmType getApplianceVmType() {
        return type;
    }

    @Override
    public ApplianceVm getSubApplianceVm(ApplianceVmVO apvm) {
        // The subclass row shares the appliance VM's uuid, which is why a lookup by that uuid
        // finds it.
        ObservabilityServerVmVO vr = dbf.findByUuid(apvm.getUuid(), ObservabilityServerVmVO.class);
        return new ObservabilityServer(vr);
    }

    @Transactional
    @Override
    public ApplianceVmVO persistApplianceVm(ApplianceVmSpec spec, ApplianceVmVO apvm) {
        ObservabilityServerVmVO vr = new ObservabilityServerVmVO(apvm);
        // The cast expects the spec's offering to be an ObservabilityServerOfferingInventory, and
        // any other type throws ClassCastException.
        ObservabilityServerOfferingInventory offering = (ObservabilityServerOfferingInventory) spec.getInstanceOffering();
        vr.setPublicNetworkUuid(offering.getPublicNetworkUuid());
        dbf.getEntityManager().persist(vr);
        return vr;
    }

    @Transactional
    @Override
    public void removeApplianceVm(ApplianceVmSpec spec, ApplianceVmVO apvm) {
        dbf.removeByPrimaryKey(apvm.getUuid(), ObservabilityServerVmVO.class);
    }
}
