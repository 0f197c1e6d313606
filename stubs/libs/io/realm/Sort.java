// Stand-in for Realm Java's Sort: the real library needs its Gradle transformer and native libraries.
package io.realm;

public enum Sort {
  DESCENDING
}
