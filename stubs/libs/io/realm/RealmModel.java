// Stand-in for Realm Java's RealmModel: the real library needs its Gradle transformer and native libraries.
package io.realm;

public interface RealmModel {
}
