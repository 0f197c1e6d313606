// Stand-in for Realm Java's RealmResults: the real library needs its Gradle transformer and native
// libraries. A live list: every read runs the query again over the in-memory store.
package io.realm;

import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

public class RealmResults<E> extends AbstractList<E> {

  private final Supplier<List<E>> query;
  private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();
  private final Runnable notifier = this::notifyListeners;
  private boolean loaded;

  RealmResults(Supplier<List<E>> query) {
    this.query = query;
  }

  void load() {
    loaded = true;
    notifyListeners();
  }

  private List<E> rows() {
    return loaded ? query.get() : Collections.<E>emptyList();
  }

  @Override
  public E get(int location) {
    return rows().get(location);
  }

  @Override
  public int size() {
    return rows().size();
  }

  public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
    listeners.add(listener);
    Realm.NOTIFIERS.addIfAbsent(notifier);
  }

  public void removeAllChangeListeners() {
    listeners.clear();
    Realm.NOTIFIERS.remove(notifier);
  }

  /**
   * This stub never checks for a transaction, unlike Realm, which throws IllegalStateException
   * when this is called outside a write transaction.
   */
  public boolean deleteAllFromRealm() {
    List<E> rows = rows();
    Realm.STORE.removeAll(rows);
    return !rows.isEmpty();
  }

  private void notifyListeners() {
    if (loaded) {
      for (RealmChangeListener<RealmResults<E>> listener : listeners) {
        listener.onChange(this);
      }
    }
  }
}
