/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.core.db;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import javax.persistence.Id;
import javax.persistence.metamodel.SingularAttribute;

import org.fenlario.core.Platform;

/**
 * The rows of every entity, kept as copies: a read returns a copy, a write stores one. A row is keyed
 * by the top class of its entity hierarchy and its @Id, so a row persisted under an id that a
 * superclass row holds replaces it, and a query by class also returns the rows of its subclasses.
 */
public class InMemoryDatabase {
    private static final Map<String, Object> rows = new LinkedHashMap<>();
    private static final AtomicLong sequence = new AtomicLong();

    public static synchronized void clear() {
        rows.clear();
    }

    static Class<?> root(Class<?> clazz) {
        Class<?> c = clazz;
        while (c.getSuperclass() != null && c.getSuperclass() != Object.class) {
            c = c.getSuperclass();
        }
        return c;
    }

    static List<Field> fields(Class<?> clazz) {
        List<Field> ret = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    ret.add(f);
                }
            }
        }
        return ret;
    }

    static Field field(Class<?> clazz, String name) {
        return fields(clazz).stream().filter(f -> f.getName().equals(name)).findFirst().orElse(null);
    }

    static Field idField(Class<?> clazz) {
        return fields(clazz).stream().filter(f -> f.isAnnotationPresent(Id.class)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException(clazz.getName() + " has no @Id field"));
    }

    static Object get(Object row, String name) {
        Field f = field(row.getClass(), name);
        try {
            return f == null ? null : f.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Object row, String name, Object value) {
        try {
            field(row.getClass(), name).set(row, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String key(Class<?> clazz, Object id) {
        return root(clazz).getName() + ":" + id;
    }

    private static String key(Object row) {
        return key(row.getClass(), get(row, idField(row.getClass()).getName()));
    }

    @SuppressWarnings("unchecked")
    static <T> T copy(T src) {
        if (src == null) {
            return null;
        }
        try {
            Constructor<?> ctor = src.getClass().getDeclaredConstructor();
            ctor.setAccessible(true);
            T dst = (T) ctor.newInstance();
            copyFields(src, dst);
            return dst;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void copyFields(Object src, Object dst) throws IllegalAccessException {
        for (Field f : fields(dst.getClass())) {
            if (!f.getDeclaringClass().isInstance(src)) {
                continue;
            }
            Object v = f.get(src);
            if (v instanceof Collection) {
                Collection<Object> c = v instanceof Set ? new LinkedHashSet<>() : new ArrayList<>();
                for (Object o : (Collection<?>) v) {
                    c.add(isEntity(o) ? copy(o) : o);
                }
                v = c;
            }
            f.set(dst, v);
        }
    }

    private static boolean isEntity(Object o) {
        return o != null && fields(o.getClass()).stream().anyMatch(f -> f.isAnnotationPresent(Id.class));
    }

    /** Stores a copy; an unset id is generated (a uuid, or the next number) and set on the object. */
    public static synchronized <T> T persist(T row) {
        Field id = idField(row.getClass());
        try {
            Object v = id.get(row);
            if (v == null) {
                id.set(row, Platform.getUuid());
            } else if (v instanceof Long && (Long) v == 0L) {
                id.set(row, sequence.incrementAndGet());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        rows.put(key(row), copy(row));
        return row;
    }

    public static synchronized <T> T merge(T row) {
        rows.put(key(row), copy(row));
        return copy(row);
    }

    /** Refreshes the object in place from its stored row and returns it. */
    public static synchronized <T> T reload(T row) {
        Object stored = rows.get(key(row));
        if (stored != null) {
            try {
                copyFields(copy(stored), row);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return row;
    }

    public static synchronized void remove(Object row) {
        rows.remove(key(row));
    }

    public static synchronized void removeByPrimaryKey(Object id, Class<?> clazz) {
        String k = key(clazz, id);
        if (clazz.isInstance(rows.get(k))) {
            rows.remove(k);
        }
    }

    public static synchronized <T> T find(Object id, Class<T> clazz) {
        Object row = rows.get(key(clazz, id));
        return clazz.isInstance(row) ? clazz.cast(copy(row)) : null;
    }

    /** Copies of the rows of the class and its subclasses, in the order they were first written. */
    public static synchronized <T> List<T> list(Class<T> clazz) {
        List<T> ret = new ArrayList<>();
        for (Object row : rows.values()) {
            if (clazz.isInstance(row)) {
                ret.add(clazz.cast(copy(row)));
            }
        }
        return ret;
    }

    /** Applies the change to the stored rows of the class that match. */
    public static synchronized int update(Class<?> clazz, java.util.function.Predicate<Object> match, Map<String, Object> values) {
        int n = 0;
        for (Object row : rows.values()) {
            if (clazz.isInstance(row) && match.test(row)) {
                values.forEach((k, v) -> set(row, k, v));
                n++;
            }
        }
        return n;
    }

    static boolean matches(Object value, Object expected) {
        if (value instanceof Enum && expected instanceof String) {
            return ((Enum<?>) value).name().equals(expected);
        }
        return Objects.equals(value, expected);
    }

    /** Fills the static metamodel fields of the class's X_ classes with attributes named after the fields. */
    static void fillMetamodel(Class<?> clazz) {
        // A JPA provider fills these static metamodel fields when the persistence unit starts.
        // This stub fills only those that are still null, with name-only proxies, and does so when
        // a Q is first built for the class.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            Class<?> meta;
            try {
                meta = Class.forName(c.getName() + "_");
            } catch (ClassNotFoundException e) {
                continue;
            }
            for (Field f : meta.getDeclaredFields()) {
                try {
                    if (Modifier.isStatic(f.getModifiers()) && f.getType() == SingularAttribute.class && f.get(null) == null) {
                        f.set(null, attribute(f.getName()));
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * Unlike a provider's SingularAttribute, this proxy answers only getName, toString, hashCode
     * and equals, and any other method, such as getJavaType, throws UnsupportedOperationException.
     * Its equals holds only for the same proxy object.
     */
    private static SingularAttribute<?, ?> attribute(String name) {
        return (SingularAttribute<?, ?>) Proxy.newProxyInstance(InMemoryDatabase.class.getClassLoader(),
                new Class[]{SingularAttribute.class}, (proxy, method, args) -> switch (method.getName()) {
                    case "getName", "toString" -> name;
                    case "hashCode" -> name.hashCode();
                    case "equals" -> proxy == args[0];
                    default -> throw new UnsupportedOperationException(method.getName());
                });
    }
}
