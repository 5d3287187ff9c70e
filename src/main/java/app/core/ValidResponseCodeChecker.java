/*
 * Singleton predicate that accepts response codes 0 through 3 and rejects every other value,
 * including negatives.
 */
package app.core;

import com.google.android.gms.internal.play_billing.zzcw;

public final class ValidResponseCodeChecker implements zzcw {
  public static final zzcw INSTANCE = new ValidResponseCodeChecker();

  private ValidResponseCodeChecker() {}

  @Override public final boolean b(int code) {
    switch (code) {
      case 0:
      case 1:
      case 2:
      case 3:
        return true;
      default:
        return false;
    }
  }

}
