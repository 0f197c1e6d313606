// Stand-in for Realm Java's RealmQuery: the real library needs its Gradle transformer and native libraries.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmModel> {

  private final Class<E> clazz;
  private Predicate<Object> filter = o -> true;
  private Comparator<E> order;

  RealmQuery(Class<E> clazz) {
    this.clazz = clazz;
  }

  public RealmQuery<E> equalTo(String fieldName, String value) {
    Field field = field(fieldName);
    // The value is compared with equals whatever the field's type, so a non-String field never
    // matches here; Realm instead throws IllegalArgumentException for such a type mismatch.
    filter = filter.and(o -> Objects.equals(read(field, o), value));
    return this;
  }

  public RealmQuery<E> and() {
    return this;
  }

  /** Nulls sort as the smallest values, as in Realm. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
    Field field = field(fieldName);
    Comparator<E> c = (a, b) -> {
      Comparable x = (Comparable) read(field, a);
      Comparable y = (Comparable) read(field, b);
      return x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
    };
    order = sortOrder == Sort.DESCENDING ? c.reversed() : c;
    return this;
  }

  public E findFirst() {
    List<E> rows = rows();
    return rows.isEmpty() ? null : rows.get(0);
  }

  /** The results read empty until the query "completes" on the main looper; then listeners are told. */
  public RealmResults<E> findAllAsync() {
    RealmResults<E> results = new RealmResults<>(this::rows);
    Realm.post(results::load);
    return results;
  }

  List<E> rows() {
    List<E> rows = new ArrayList<>();
    for (RealmModel o : Realm.STORE) {
      if (clazz.isInstance(o) && filter.test(o)) {
        rows.add(clazz.cast(o));
      }
    }
    if (order != null) {
      rows.sort(order);
    }
    return rows;
  }

  private Field field(String name) {
    try {
      Field field = clazz.getDeclaredField(name);
      field.setAccessible(true);
      return field;
    } catch (NoSuchFieldException e) {
      throw new IllegalArgumentException("Invalid field name: '" + name + "'", e);
    }
  }

  private static Object read(Field field, Object o) {
    try {
      return field.get(o);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }
}
