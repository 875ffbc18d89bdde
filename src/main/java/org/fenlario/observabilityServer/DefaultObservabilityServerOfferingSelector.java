package org.fenlario.observabilityServer;

import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQLBatch;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.utils.DebugUtils;

/**
 * Select default offering for a zone: a newly created offering that is the only one in its zone becomes default;
 * if preferToBeDefault is true, other offerings of the zone are unset and this one becomes default;
 * if preferToBeDefault is false, this offering is unset as default
 */
public class DefaultObservabilityServerOfferingSelector {
    private String offeringUuid;
    private String zoneUuid;
    /**
     * Null leaves every default flag untouched unless the first-offering rule applies.
     */
    private Boolean preferToBeDefault;
    /**
     * Only when this is true can the first-in-zone rule make the offering default.
     */
    private boolean created;

    public boolean isCreated() {
        return created;
    }

    public void setCreated(boolean created) {
        this.created = created;
    }

    public String getOfferingUuid() {
        return offeringUuid;
    }

    public void setOfferingUuid(String offeringUuid) {
        this.offeringUuid = offeringUuid;
    }

    public String getZoneUuid() {
        return zoneUuid;
    }

    public void setZoneUuid(String zoneUuid) {
        this.zoneUuid = zoneUuid;
    }

    public Boolean isPreferToBeDefault() {
        return preferToBeDefault;
    }

    public void setPreferToBeDefault(Boolean preferToBeDefault) {
        this.preferToBeDefault = preferToBeDefault;
    }

    /**
     * Asserts fail on a null zoneUuid or offeringUuid. All reads and updates run inside one
     * SQLBatch.
     */
    public void selectDefaultOffering() {
        DebugUtils.Assert(zoneUuid != null, "zoneUuid cannot be null");
        DebugUtils.Assert(offeringUuid != null, "offeringUuid cannot be null");

        new SQLBatch() {
            @Override
            protected void scripts() {
                ObservabilityServerOfferingVO vo = findByUuid(offeringUuid, ObservabilityServerOfferingVO.class);

                // This needs both created and no other offering in the zone. It wins even when
                // preferToBeDefault is false.
                if (!Q.New(ObservabilityServerOfferingVO.class)
                        .eq(ObservabilityServerOfferingVO_.zoneUuid, zoneUuid)
                        .notEq(ResourceVO_.uuid, offeringUuid)
                        .isExists() && created) {
                    // first offering created in this zone, let it be the default one
                    vo.setDefault(true);
                    merge(vo);
                    // This returns without the explicit flush() below.
                    return;
                } else if (preferToBeDefault != null && preferToBeDefault) {
                    // first set existing default offering to false
                    sql(ObservabilityServerOfferingVO.class)
                            .set(ObservabilityServerOfferingVO_.isDefault, false)
                            .eq(ObservabilityServerOfferingVO_.zoneUuid, zoneUuid)
                            .update();

                    // mark target as default
                    reload(vo);
                    // The bulk update cleared isDefault on every offering in the zone, this one
                    // included. vo was read before that, so reload refreshes it before it is set
                    // to true.
                    vo.setDefault(true);
                    merge(vo);
                } else if (preferToBeDefault != null) {
                    // unset default on this offering
                    vo.setDefault(false);
                    // Only this offering is cleared, so the zone may be left with no default.
                    merge(vo);
                }
                // if preferToBeDefault is null, do nothing

                flush();
            }
        }.execute();
    }
}
