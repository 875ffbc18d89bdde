/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.header.core.workflow;

import java.util.Map;

public abstract class NoRollbackFlow implements Flow {
    @Override
    public void rollback(FlowRollback trigger, Map data) {
        trigger.rollback();
    }
}
