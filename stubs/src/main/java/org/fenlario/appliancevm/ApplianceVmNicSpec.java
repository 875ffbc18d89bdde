/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.appliancevm;

public class ApplianceVmNicSpec {
    private String l3NetworkUuid;
    private String staticIp;
    private String metaData;
    private boolean allowDuplicatedAddress;

    public String getL3NetworkUuid() {
        return l3NetworkUuid;
    }

    public void setL3NetworkUuid(String l3NetworkUuid) {
        this.l3NetworkUuid = l3NetworkUuid;
    }

    public String getStaticIp() {
        return staticIp;
    }

    public void setStaticIp(String staticIp) {
        this.staticIp = staticIp;
    }

    public String getMetaData() {
        return metaData;
    }

    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }

    public boolean isAllowDuplicatedAddress() {
        return allowDuplicatedAddress;
    }

    public void setAllowDuplicatedAddress(boolean allowDuplicatedAddress) {
        this.allowDuplicatedAddress = allowDuplicatedAddress;
    }

}
