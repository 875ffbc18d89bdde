/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.header.core.workflow;

import java.util.Map;

public interface FlowChain {
    FlowChain setName(String name);

    FlowChain setData(Map data);

    FlowChain then(Flow flow);

    FlowChain done(FlowDoneHandler handler);

    FlowChain error(FlowErrorHandler handler);

    void start();
}
