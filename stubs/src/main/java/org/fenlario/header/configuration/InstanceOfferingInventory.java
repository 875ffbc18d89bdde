/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.header.configuration;

public class InstanceOfferingInventory {
    private String uuid;
    private String name;
    private String description;
    private int cpuNum;
    private long memorySize;
    private String allocatorStrategy;
    private String state;
    private String type;

    public InstanceOfferingInventory() {
    }

    protected InstanceOfferingInventory(InstanceOfferingVO vo) {
        uuid = vo.getUuid();
        name = vo.getName();
        description = vo.getDescription();
        cpuNum = vo.getCpuNum();
        memorySize = vo.getMemorySize();
        allocatorStrategy = vo.getAllocatorStrategy();
        state = vo.getState() == null ? null : vo.getState().toString();
        type = vo.getType();
    }

    public static InstanceOfferingInventory valueOf(InstanceOfferingVO vo) {
        return new InstanceOfferingInventory(vo);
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCpuNum() {
        return cpuNum;
    }

    public void setCpuNum(int cpuNum) {
        this.cpuNum = cpuNum;
    }

    public long getMemorySize() {
        return memorySize;
    }

    public void setMemorySize(long memorySize) {
        this.memorySize = memorySize;
    }

    public String getAllocatorStrategy() {
        return allocatorStrategy;
    }

    public void setAllocatorStrategy(String allocatorStrategy) {
        this.allocatorStrategy = allocatorStrategy;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
