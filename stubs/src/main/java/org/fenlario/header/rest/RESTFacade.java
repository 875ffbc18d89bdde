/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.header.rest;

import java.util.concurrent.TimeUnit;

public interface RESTFacade {
    <T> T syncJsonPost(String url, Object body, Class<T> returnClass, TimeUnit unit, long timeout);
}
