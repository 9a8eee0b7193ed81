/*
 * A CacheKey singleton that contributes no bytes to a digest, so mixing it into a key changes
 * nothing.
 */
package app.cache.key;

import java.security.MessageDigest;

import cache.CacheKey;

public final class EmptySignature implements CacheKey {

  public static final EmptySignature instance = new EmptySignature();

  @Override
  public void updateDigest(MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
