/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.header.message;

import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.errorcode.ErrorCode;

public abstract class Message implements AsyncBackup {
    private String id = Platform.getUuid();
    private String serviceId;
    /** Uuid of the resource a VM-service message is meant for. */
    private transient String targetResourceUuid;

    public static String uuid() {
        return Platform.getUuid();
    }

    public String getId() {
        return id;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getTargetResourceUuid() {
        return targetResourceUuid;
    }

    public void setTargetResourceUuid(String targetResourceUuid) {
        this.targetResourceUuid = targetResourceUuid;
    }

    @Override
    public void failBackup(ErrorCode err) {
        Platform.getComponent(CloudBus.class).replyError(this, err);
    }
}
