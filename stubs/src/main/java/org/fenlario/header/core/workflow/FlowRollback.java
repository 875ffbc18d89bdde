/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.header.core.workflow;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.errorcode.ErrorCode;

public interface FlowRollback extends AsyncBackup {
    void rollback();

    @Override
    default void failBackup(ErrorCode err) {
        rollback();
    }
}
