/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.header.apimediator;

import java.util.List;

/** An interceptor that names the classes it intercepts; an empty list means every API message. */
public interface GlobalApiMessageInterceptor extends ApiMessageInterceptor {
    enum InterceptorPosition {
        FRONT,
        END
    }

    List<Class> getMessageClassToIntercept();

    InterceptorPosition getPosition();
}
