/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.core.thread;

import org.fenlario.header.core.AbstractCompletion;
import org.fenlario.header.core.AsyncBackup;

public abstract class ChainTask extends AbstractCompletion {
    public ChainTask(AsyncBackup... backups) {
        super(backups);
    }

    public abstract String getSyncSignature();

    public abstract void run(SyncTaskChain chain);

    public abstract String getName();

    public int getSyncLevel() {
        return 1;
    }
}
