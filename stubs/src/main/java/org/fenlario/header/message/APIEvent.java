/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.header.message;

import org.fenlario.header.errorcode.ErrorCode;

public class APIEvent extends Message {
    private String apiId;
    private boolean success = true;
    private ErrorCode error;

    public APIEvent() {
    }

    public APIEvent(String apiId) {
        this.apiId = apiId;
    }

    public String getApiId() {
        return apiId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ErrorCode getError() {
        return error;
    }

    public void setError(ErrorCode error) {
        this.error = error;
        this.success = false;
    }
}
