/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.core.db;

import java.util.Collection;
import java.util.List;

import javax.persistence.EntityManager;

public interface DatabaseFacade {
    <T> T findByUuid(String uuid, Class<T> clazz);

    <T> List<T> listAll(Class<T> clazz);

    void persist(Object vo);

    <T> T persistAndRefresh(T vo);

    <T> T updateAndRefresh(T vo);

    void remove(Object vo);

    void removeByPrimaryKey(Object key, Class<?> clazz);

    void removeCollection(Collection<?> vos, Class<?> clazz);

    EntityManager getEntityManager();
}
