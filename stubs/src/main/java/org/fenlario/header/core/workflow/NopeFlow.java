/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.header.core.workflow;

import java.util.Map;

public class NopeFlow extends NoRollbackFlow {
    @Override
    public void run(FlowTrigger trigger, Map data) {
        trigger.next();
    }
}
