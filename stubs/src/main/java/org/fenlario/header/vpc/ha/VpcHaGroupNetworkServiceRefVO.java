/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.header.vpc.ha;

import javax.persistence.Id;

public class VpcHaGroupNetworkServiceRefVO {
    @Id
    private long id;
    private String vpcHaRouterUuid;
    private String networkServiceUuid;
    private String networkServiceName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getVpcHaRouterUuid() {
        return vpcHaRouterUuid;
    }

    public void setVpcHaRouterUuid(String vpcHaRouterUuid) {
        this.vpcHaRouterUuid = vpcHaRouterUuid;
    }

    public String getNetworkServiceUuid() {
        return networkServiceUuid;
    }

    public void setNetworkServiceUuid(String networkServiceUuid) {
        this.networkServiceUuid = networkServiceUuid;
    }

    public String getNetworkServiceName() {
        return networkServiceName;
    }

    public void setNetworkServiceName(String networkServiceName) {
        this.networkServiceName = networkServiceName;
    }

}
