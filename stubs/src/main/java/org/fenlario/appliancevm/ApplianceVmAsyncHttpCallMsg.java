/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.appliancevm;

import org.fenlario.header.message.NeedReplyMessage;

public class ApplianceVmAsyncHttpCallMsg extends NeedReplyMessage {
    private String vmInstanceUuid;
    private String path;
    private Object command;
    private boolean checkStatus;

    public String getVmInstanceUuid() {
        return vmInstanceUuid;
    }

    public void setVmInstanceUuid(String vmInstanceUuid) {
        this.vmInstanceUuid = vmInstanceUuid;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Object getCommand() {
        return command;
    }

    public void setCommand(Object command) {
        this.command = command;
    }

    public boolean isCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(boolean checkStatus) {
        this.checkStatus = checkStatus;
    }

}
