// Stand-in for Realm Java: the real library needs its Gradle transformer and Android-only native
// libraries. Objects live in one in-memory store per process, emptied by init(Context).
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Realm implements Closeable {

  static final List<RealmModel> STORE = new CopyOnWriteArrayList<>();
  static final CopyOnWriteArrayList<Runnable> NOTIFIERS = new CopyOnWriteArrayList<>();
  private static volatile boolean initialized;
  private boolean closed;

  public static void init(Context context) {
    STORE.clear();
    NOTIFIERS.clear();
    initialized = true;
  }

  public static Realm getDefaultInstance() {
    if (!initialized) {
      throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
    }
    return new Realm();
  }

  public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
    return new RealmQuery<>(clazz);
  }

  public void beginTransaction() {
  }

  /** Change listeners are told on the main looper after each write. */
  public void commitTransaction() {
    post(() -> {
      for (Runnable notifier : NOTIFIERS) {
        notifier.run();
      }
    });
  }

  public void executeTransaction(Transaction transaction) {
    beginTransaction();
    transaction.execute(this);
    commitTransaction();
  }

  public void insert(RealmModel object) {
    STORE.add(object);
  }

  @Override
  public void close() {
    closed = true;
  }

  public boolean isClosed() {
    return closed;
  }

  static void post(Runnable runnable) {
    new Handler(Looper.getMainLooper()).post(runnable);
  }

  public interface Transaction {
    void execute(Realm realm);
  }
}
