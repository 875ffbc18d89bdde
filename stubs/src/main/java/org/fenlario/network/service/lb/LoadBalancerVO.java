/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.network.service.lb;

import org.fenlario.header.vo.ResourceVO;

public class LoadBalancerVO extends ResourceVO {
    private String name;
    private String vipUuid;
    private String ipv6VipUuid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVipUuid() {
        return vipUuid;
    }

    public void setVipUuid(String vipUuid) {
        this.vipUuid = vipUuid;
    }

    public String getIpv6VipUuid() {
        return ipv6VipUuid;
    }

    public void setIpv6VipUuid(String ipv6VipUuid) {
        this.ipv6VipUuid = ipv6VipUuid;
    }

}
