/*
 * Builds and loads instance offerings of the fixed "ObservabilityServer" type. Creation copies the
 * shared offering fields into the subtype entity and adds the network, zone, image and account
 * UUIDs from the request. It then persists the record inside one SQL batch and lets a selector
 * settle which offering in the zone is the default. Lookup reads the subtype row by UUID through
 * the injected database facade and wraps it.
 */
package org.fenlario.observabilityServer;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.SQLBatchWithReturn;
import org.fenlario.header.configuration.APICreateInstanceOfferingMsg;
import org.fenlario.header.configuration.InstanceOffering;
import org.fenlario.header.configuration.InstanceOfferingFactory;
import org.fenlario.header.configuration.InstanceOfferingInventory;
import org.fenlario.header.configuration.InstanceOfferingType;
import org.fenlario.header.configuration.InstanceOfferingVO;

public class ObservabilityServerOfferingFactory implements InstanceOfferingFactory {
    static final InstanceOfferingType type = new InstanceOfferingType("ObservabilityServer");

    @Autowired
    private DatabaseFacade dbf;

    @Override
    public InstanceOfferingType getInstanceOfferingType() {
        return type;
    }

    @Override
    public InstanceOfferingInventory createInstanceOffering(final InstanceOfferingVO vo, final APICreateInstanceOfferingMsg msg) {
        return new SQLBatchWithReturn<ObservabilityServerOfferingInventory>() {
            @Override
            protected ObservabilityServerOfferingInventory scripts() {
                ObservabilityServerOfferingVO rvo = new ObservabilityServerOfferingVO(vo);
                // The cast assumes the create request is always the observability-server message;
                // any other subtype throws ClassCastException here.
                APICreateObservabilityServerOfferingMsg amsg = (APICreateObservabilityServerOfferingMsg) msg;
                rvo.setManagementNetworkUuid(amsg.getManagementNetworkUuid());
                rvo.setPublicNetworkUuid(amsg.getPublicNetworkUuid());
                rvo.setZoneUuid(amsg.getZoneUuid());
                rvo.setImageUuid(amsg.getImageUuid());
                rvo.setAccountUuid(msg.getSession().getAccountUuid());
                // The request flag is a nullable Boolean, so null is stored as false; the selector
                // below still receives the raw value, null included.
                rvo.setDefault(amsg.isDefault() != null ? amsg.isDefault() : false);
                persist(rvo);
                reload(rvo);

                // The selector runs inside the same batch after persist, so the new row already
                // exists when it decides the zone default.
                DefaultObservabilityServerOfferingSelector selector = new DefaultObservabilityServerOfferingSelector();
                selector.setOfferingUuid(rvo.getUuid());
                selector.setZoneUuid(rvo.getZoneUuid());
                selector.setPreferToBeDefault(amsg.isDefault());
                selector.setCreated(true);
                selector.selectDefaultOffering();
                // Reloading again before building the inventory makes the result show the row as
                // stored after selection, not the earlier in-memory copy.
                return ObservabilityServerOfferingInventory.valueOf(reload(rvo));
            }
        }.execute();
    }

    @Override
    public InstanceOffering getInstanceOffering(InstanceOfferingVO vo) {
        // Queries the subtype entity rather than the base offering, so the wrapped record carries
        // the network, image, zone and default fields.
        ObservabilityServerOfferingVO vro = dbf.findByUuid(vo.getUuid(), ObservabilityServerOfferingVO.class);
        return new ObservabilityServerOffering(vro);
    }
}
