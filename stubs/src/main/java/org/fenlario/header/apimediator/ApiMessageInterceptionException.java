/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.header.apimediator;

import org.fenlario.header.errorcode.ErrorCode;

public class ApiMessageInterceptionException extends RuntimeException {
    private final ErrorCode error;

    public ApiMessageInterceptionException(ErrorCode error) {
        super(error.getDetails());
        this.error = error;
    }

    public ErrorCode getError() {
        return error;
    }
}
