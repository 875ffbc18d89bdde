/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.core.thread;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

/**
 * Tasks of one sync signature run at most sync-level at a time; the others wait in order until a
 * running one calls next(). A task runs in the thread that frees its slot.
 */
public class ThreadFacadeImpl implements ThreadFacade {
    private final Map<String, Integer> running = new HashMap<>();
    private final Map<String, Queue<ChainTask>> waiting = new HashMap<>();

    @Override
    public void chainSubmit(ChainTask task) {
        String sig = task.getSyncSignature();
        synchronized (this) {
            if (running.getOrDefault(sig, 0) >= task.getSyncLevel()) {
                waiting.computeIfAbsent(sig, k -> new ArrayDeque<>()).add(task);
                return;
            }
            running.merge(sig, 1, Integer::sum);
        }
        start(sig, task);
    }

    private void start(String sig, ChainTask task) {
        boolean[] over = {false};
        task.run(() -> {
            ChainTask next;
            synchronized (this) {
                if (over[0]) {
                    return;
                }
                over[0] = true;
                Queue<ChainTask> q = waiting.get(sig);
                next = q == null ? null : q.poll();
                if (next == null) {
                    running.merge(sig, -1, Integer::sum);
                }
            }
            if (next != null) {
                start(sig, next);
            }
        });
    }
}
