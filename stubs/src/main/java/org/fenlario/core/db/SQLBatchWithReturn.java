/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.core.db;

/** Runs its scripts as one unit and returns what they return. */
public abstract class SQLBatchWithReturn<R> {
    protected abstract R scripts();

    public R execute() {
        synchronized (InMemoryDatabase.class) {
            return scripts();
        }
    }

    protected <T> T persist(T vo) {
        return InMemoryDatabase.persist(vo);
    }

    protected <T> T reload(T vo) {
        return InMemoryDatabase.reload(vo);
    }
}
