// Stand-in for Realm Java's RealmChangeListener: the real library needs its Gradle transformer and native libraries.
package io.realm;

public interface RealmChangeListener<T> {
  void onChange(T t);
}
