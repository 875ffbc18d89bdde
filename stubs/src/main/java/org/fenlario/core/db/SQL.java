/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.core.db;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.persistence.metamodel.SingularAttribute;

/** A bulk update of the rows of a class that match its conditions. */
public class SQL {
    private final Class<?> clazz;
    private final Q<?> where;
    private final Map<String, Object> values = new LinkedHashMap<>();

    private SQL(Class<?> clazz) {
        this.clazz = clazz;
        this.where = Q.New(clazz);
    }

    public static SQL New(Class<?> clazz) {
        return new SQL(clazz);
    }

    public SQL set(SingularAttribute attr, Object val) {
        values.put(attr.getName(), val);
        return this;
    }

    public SQL eq(SingularAttribute attr, Object val) {
        where.eq(attr, val);
        return this;
    }

    public int update() {
        return InMemoryDatabase.update(clazz, where.condition(), values);
    }
}
