/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.core.db;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.persistence.metamodel.SingularAttribute;

/** A query over the rows of a class: conditions, an optional selected field and limit. */
public class Q<T> {
    private final Class<T> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private String selected;
    private Integer limit;

    private Q(Class<T> clazz) {
        this.clazz = clazz;
        InMemoryDatabase.fillMetamodel(clazz);
    }

    public static <T> Q<T> New(Class<T> clazz) {
        return new Q<>(clazz);
    }

    public Q<T> eq(SingularAttribute attr, Object val) {
        conditions.add(row -> InMemoryDatabase.matches(InMemoryDatabase.get(row, attr.getName()), val));
        return this;
    }

    public Q<T> notEq(SingularAttribute attr, Object val) {
        conditions.add(row -> !InMemoryDatabase.matches(InMemoryDatabase.get(row, attr.getName()), val));
        return this;
    }

    public Q<T> in(SingularAttribute attr, Collection<?> vals) {
        conditions.add(row -> vals.stream().anyMatch(v -> InMemoryDatabase.matches(InMemoryDatabase.get(row, attr.getName()), v)));
        return this;
    }

    public Q<T> select(SingularAttribute attr) {
        selected = attr.getName();
        return this;
    }

    public Q<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    Predicate<Object> condition() {
        return row -> conditions.stream().allMatch(c -> c.test(row));
    }

    public List<T> list() {
        return InMemoryDatabase.list(clazz).stream().filter(condition())
                .limit(limit == null ? Long.MAX_VALUE : limit).collect(Collectors.toList());
    }

    public T find() {
        List<T> ret = list();
        return ret.isEmpty() ? null : ret.get(0);
    }

    @SuppressWarnings("unchecked")
    public <K> List<K> listValues() {
        return list().stream().map(row -> (K) InMemoryDatabase.get(row, selected)).collect(Collectors.toList());
    }

    public <K> K findValue() {
        List<K> ret = listValues();
        return ret.isEmpty() ? null : ret.get(0);
    }

    public long count() {
        return list().size();
    }

    public boolean isExists() {
        return count() > 0;
    }
}
