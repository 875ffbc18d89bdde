/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.header.message;

import java.util.List;

import org.fenlario.header.identity.SessionInventory;

public abstract class APIMessage extends NeedReplyMessage {
    private SessionInventory session;
    private List<String> systemTags;

    public SessionInventory getSession() {
        return session;
    }

    public void setSession(SessionInventory session) {
        this.session = session;
    }

    public List<String> getSystemTags() {
        return systemTags;
    }

    public void setSystemTags(List<String> systemTags) {
        this.systemTags = systemTags;
    }
}
