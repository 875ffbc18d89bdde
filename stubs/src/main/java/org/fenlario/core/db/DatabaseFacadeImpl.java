/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.core.db;

import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.List;

import javax.persistence.EntityManager;

public class DatabaseFacadeImpl implements DatabaseFacade {
    @Override
    public <T> T findByUuid(String uuid, Class<T> clazz) {
        return InMemoryDatabase.find(uuid, clazz);
    }

    @Override
    public <T> List<T> listAll(Class<T> clazz) {
        return InMemoryDatabase.list(clazz);
    }

    @Override
    public void persist(Object vo) {
        InMemoryDatabase.persist(vo);
    }

    @Override
    public <T> T persistAndRefresh(T vo) {
        return InMemoryDatabase.reload(InMemoryDatabase.persist(vo));
    }

    @Override
    public <T> T updateAndRefresh(T vo) {
        return InMemoryDatabase.merge(vo);
    }

    @Override
    public void remove(Object vo) {
        InMemoryDatabase.remove(vo);
    }

    @Override
    public void removeByPrimaryKey(Object key, Class<?> clazz) {
        InMemoryDatabase.removeByPrimaryKey(key, clazz);
    }

    @Override
    public void removeCollection(Collection<?> vos, Class<?> clazz) {
        vos.forEach(InMemoryDatabase::remove);
    }

    /** An entity manager whose persist, merge and remove write to the in-memory rows. */
    @Override
    public EntityManager getEntityManager() {
        // Unlike a JPA EntityManager, only persist, merge and remove work here and every other
        // method throws; persist also stores a copy, so later changes to the object are not saved
        // as they would be for a managed entity.
        return (EntityManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{EntityManager.class},
                (proxy, method, args) -> switch (method.getName()) {
                    case "persist" -> {
                        InMemoryDatabase.persist(args[0]);
                        yield null;
                    }
                    case "merge" -> InMemoryDatabase.merge(args[0]);
                    case "remove" -> {
                        InMemoryDatabase.remove(args[0]);
                        yield null;
                    }
                    default -> throw new UnsupportedOperationException(method.getName());
                });
    }
}
