/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.header;

import org.fenlario.header.message.Message;

public interface Service {
    boolean start();

    boolean stop();

    void handleMessage(Message msg);

    String getId();
}
