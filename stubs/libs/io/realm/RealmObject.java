// Stand-in for Realm Java's RealmObject: the real library needs its Gradle transformer and native libraries.
package io.realm;

public abstract class RealmObject implements RealmModel {

  public final void deleteFromRealm() {
    Realm.STORE.remove(this);
  }
}
