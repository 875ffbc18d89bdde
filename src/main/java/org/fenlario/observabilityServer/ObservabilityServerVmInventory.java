/*
 * Exposes the stored VM subtype as a query inventory that adds the public network UUID to the
 * appliance VM fields. The annotations register it as a child of the appliance VM inventory under
 * type "ObservabilityServer". They also let its offering be expanded by matching
 * instanceOfferingUuid to the offering's uuid.
 */
package org.fenlario.observabilityServer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.fenlario.appliancevm.ApplianceVmInventory;
import org.fenlario.header.configuration.PythonClassInventory;
import org.fenlario.header.query.ExpandedQueries;
import org.fenlario.header.query.ExpandedQuery;
import org.fenlario.header.search.Inventory;
import org.fenlario.header.search.Parent;

/**
 * collectionValueOfMethod is a string that must match the static list builder's name below, so
 * renaming valueOf2 breaks collection conversion.
 */
@Inventory(mappingVOClass = ObservabilityServerVmVO.class,
        collectionValueOfMethod = "valueOf2",
        parent = @Parent(inventoryClass = ApplianceVmInventory.class, type = "ObservabilityServer"))
@PythonClassInventory
@ExpandedQueries({
    @ExpandedQuery(expandedField = "observabilityServerOffering", expandedInventoryKey = "uuid",
            inventoryClass = ObservabilityServerOfferingInventory.class, foreignKey = "instanceOfferingUuid")
})
public class ObservabilityServerVmInventory extends ApplianceVmInventory {
    private String publicNetworkUuid;

    // Only publicNetworkUuid is copied here; every other field comes from the parent constructor.
    protected ObservabilityServerVmInventory(ObservabilityServerVmVO vo) {
        super(vo);
        this.publicNetworkUuid = vo.getPublicNetworkUuid();
    }

    public ObservabilityServerVmInventory() {
    }

    public static ObservabilityServerVmInventory valueOf(ObservabilityServerVmVO vo) {
        return new ObservabilityServerVmInventory(vo);
    }


    // Builds one inventory per entity in the collection's iteration order; an empty collection
    // yields an empty list.
    public static List<ObservabilityServerVmInventory> valueOf2(Collection<ObservabilityServerVmVO> vos) {
        List<ObservabilityServerVmInventory> invs = new ArrayList<ObservabilityServerVmInventory>();
        for (ObservabilityServerVmVO vo : vos) {
            invs.add(ObservabilityServerVmInventory.valueOf(vo));
        }
        return invs;
    }

    public String getPublicNetworkUuid() {
        return publicNetworkUuid;
    }

    public void setPublicNetworkUuid(String publicNetworkUuid) {
        this.publicNetworkUuid = publicNetworkUuid;
    }
}
