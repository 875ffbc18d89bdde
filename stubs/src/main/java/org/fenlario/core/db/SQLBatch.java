/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.core.db;

/** Runs its scripts as one unit: no other database work runs in between. */
public abstract class SQLBatch {
    protected abstract void scripts();

    public void execute() {
        synchronized (InMemoryDatabase.class) {
            scripts();
        }
    }

    protected <T> T findByUuid(String uuid, Class<T> clazz) {
        return InMemoryDatabase.find(uuid, clazz);
    }

    protected <T> T persist(T vo) {
        return InMemoryDatabase.persist(vo);
    }

    protected <T> T merge(T vo) {
        return InMemoryDatabase.merge(vo);
    }

    protected <T> T reload(T vo) {
        return InMemoryDatabase.reload(vo);
    }

    protected SQL sql(Class<?> clazz) {
        return SQL.New(clazz);
    }

    protected void flush() {
    }
}
