/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.header.core;

import org.fenlario.header.errorcode.ErrorCode;

/** Handed to each step of a While: done() ends the step, allDone() ends the whole loop. */
public interface WhileCompletion extends AsyncBackup {
    void done();

    void allDone();

    void addError(ErrorCode err);

    @Override
    default void failBackup(ErrorCode err) {
        addError(err);
        done();
    }
}
