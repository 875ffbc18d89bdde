/*
 * Persists the appliance VM subtype together with the UUID of its public L3 network, joined to the
 * parent table on uuid. One copy constructor clones a full record including that UUID. The other
 * lifts a plain appliance VM and leaves the UUID null until it is set.
 */
package org.fenlario.observabilityServer;

import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import org.fenlario.appliancevm.ApplianceVmVO;
import org.fenlario.header.tag.AutoDeleteTag;
import org.fenlario.header.vm.VmInstanceEO;
import org.fenlario.header.vm.VmNicVO;
import org.fenlario.header.vo.EO;

@Entity
@AutoDeleteTag
@EO(EOClazz = VmInstanceEO.class, needView = false)
@PrimaryKeyJoinColumn(name = "uuid", referencedColumnName = "uuid")
@Table
public class ObservabilityServerVmVO extends ApplianceVmVO {

    private String publicNetworkUuid;

    public ObservabilityServerVmVO(ObservabilityServerVmVO other) {
        super(other);
        this.publicNetworkUuid = other.publicNetworkUuid;
    }

    public ObservabilityServerVmVO(ApplianceVmVO other) {
        super(other);
    }

    public ObservabilityServerVmVO() {
    }

    public String getPublicNetworkUuid() {
        return publicNetworkUuid;
    }

    public void setPublicNetworkUuid(String publicNetworkUuid) {
        this.publicNetworkUuid = publicNetworkUuid;
    }

    /**
     * The IP of the first NIC on the public network, or "" when the VM has none there.
     */
    public String getFirstPublicIp() {
        return getVmNics().stream()
                .filter(nic -> nic.getL3NetworkUuid().equals(publicNetworkUuid))
                .map(VmNicVO::getIp)
                .findFirst()
                .orElse("");
    }
}
