/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.core.asyncbatch;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

/**
 * Runs a step for each item with at most the given number in flight; the completion is done when
 * every step is done, or at once when a step calls allDone(). Errors a step adds are logged.
 */
public class While<T> {
    private static final CLogger logger = Utils.getLogger(While.class);

    public interface Do<T> {
        void accept(T item, WhileCompletion completion);
    }

    private final Iterator<T> items;
    private final List<ErrorCode> errors = new ArrayList<>();
    private Do<T> step;
    private int concurrency;
    private int inFlight;
    private boolean stopped;
    private boolean finished;
    private NoErrorCompletion completion;

    public While(Collection<T> items) {
        this.items = new ArrayList<>(items).iterator();
    }

    public While<T> step(Do<T> step, int concurrency) {
        this.step = step;
        this.concurrency = concurrency;
        return this;
    }

    public void run(NoErrorCompletion completion) {
        this.completion = completion;
        pump();
    }

    private void pump() {
        while (true) {
            T item;
            synchronized (this) {
                if (finished) {
                    return;
                }
                if (stopped || (!items.hasNext() && inFlight == 0)) {
                    finished = true;
                    break;
                }
                if (inFlight >= concurrency || !items.hasNext()) {
                    return;
                }
                inFlight++;
                item = items.next();
            }
            step.accept(item, new Step());
        }
        errors.forEach(e -> logger.warn(e.toString()));
        completion.done();
    }

    private class Step implements WhileCompletion {
        private boolean over;

        @Override
        public void done() {
            synchronized (While.this) {
                if (over) {
                    return;
                }
                over = true;
                inFlight--;
            }
            pump();
        }

        @Override
        public void allDone() {
            synchronized (While.this) {
                stopped = true;
            }
            pump();
        }

        @Override
        public void addError(ErrorCode err) {
            synchronized (While.this) {
                errors.add(err);
            }
        }
    }
}
