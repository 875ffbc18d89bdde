/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.header.core;

import org.fenlario.header.errorcode.ErrorCode;

public abstract class NoErrorCompletion extends AbstractCompletion {
    public NoErrorCompletion(AsyncBackup... backups) {
        super(backups);
    }

    public abstract void done();

    @Override
    public void failBackup(ErrorCode err) {
        done();
    }
}
