/*
 * Wraps a non-null object as a CacheKey. The bytes it feeds into a digest come from the object's
 * toString, encoded with CacheKey.CHARSET. Equality and hashing delegate to the wrapped object.
 */
package app.cache.key;

import java.security.MessageDigest;

import cache.CacheKey;

import util.AppPrefs;

public final class ObjectKey implements CacheKey {
  public final Object object;

  public ObjectKey(Object object) {
    AppPrefs.checkNotNull(object);
    this.object = object;
  }

  @Override
  public void updateDigest(MessageDigest messageDigest) {
    // Two keys whose objects are unequal but print the same text feed identical bytes to the
    // digest.
    messageDigest.update(object.toString().getBytes(CacheKey.CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" + "object=" + object + '}';
  }
}
