/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.appliancevm;

import org.fenlario.header.message.MessageReply;
import org.fenlario.utils.gson.JSONObjectUtil;

public class ApplianceVmAsyncHttpCallReply extends MessageReply {
    private Object response;

    public void setResponse(Object response) {
        this.response = response;
    }

    /** The agent's answer as the given class, converted through JSON when it is held as another. */
    public <T> T toResponse(Class<T> clazz) {
        if (response == null || clazz.isInstance(response)) {
            return clazz.cast(response);
        }
        return JSONObjectUtil.toObject(JSONObjectUtil.toJsonString(response), clazz);
    }
}
