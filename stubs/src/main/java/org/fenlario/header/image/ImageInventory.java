/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.header.image;

public class ImageInventory {
    private String uuid;
    private String name;

    public static ImageInventory valueOf(ImageVO vo) {
        ImageInventory inv = new ImageInventory();
        inv.uuid = vo.getUuid();
        inv.name = vo.getName();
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

}
