/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.header.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.fenlario.header.errorcode.ErrorCode;

/** Base of completions and callbacks: keeps the backups and whether it has finished. */
public abstract class AbstractCompletion implements AsyncBackup {
    protected final List<AsyncBackup> backups = new ArrayList<>();
    public final AtomicBoolean called = new AtomicBoolean();

    protected AbstractCompletion(AsyncBackup one, AsyncBackup... others) {
        if (one != null) {
            backups.add(one);
        }
        if (others != null) {
            backups.addAll(Arrays.asList(others));
        }
    }

    protected AbstractCompletion(AsyncBackup... backups) {
        this(null, backups);
    }

    @Override
    public void failBackup(ErrorCode err) {
        failBackups(err);
    }

    /** Answers every backup with the error: what the async-backup aspect does when a body throws. */
    public void failBackups(ErrorCode err) {
        for (AsyncBackup b : backups) {
            if (b != null) {
                b.failBackup(err);
            }
        }
    }
}
