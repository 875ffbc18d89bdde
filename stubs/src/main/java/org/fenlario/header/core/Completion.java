/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.header.core;

import org.fenlario.header.errorcode.ErrorCode;

public abstract class Completion extends AbstractCompletion {
    public Completion(AsyncBackup one, AsyncBackup... others) {
        super(one, others);
    }

    public abstract void success();

    public abstract void fail(ErrorCode errorCode);

    @Override
    public void failBackup(ErrorCode err) {
        fail(err);
    }
}
