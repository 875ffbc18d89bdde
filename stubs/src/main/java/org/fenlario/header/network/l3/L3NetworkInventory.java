/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.header.network.l3;

public class L3NetworkInventory {
    private String uuid;
    private String name;
    private String zoneUuid;

    public static L3NetworkInventory valueOf(L3NetworkVO vo) {
        L3NetworkInventory inv = new L3NetworkInventory();
        inv.uuid = vo.getUuid();
        inv.name = vo.getName();
        inv.zoneUuid = vo.getZoneUuid();
        return inv;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZoneUuid() {
        return zoneUuid;
    }

    public void setZoneUuid(String zoneUuid) {
        this.zoneUuid = zoneUuid;
    }

}
