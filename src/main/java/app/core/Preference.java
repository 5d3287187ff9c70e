/*
 * Holds an immutable pair of a required string key and a nullable Long value, compared by value.
 * The key is checked for null at construction. The boolean constructor maps onto the same Long
 * field.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Preference {
  public final String key;
  public final Long value;

  public Preference(String key, Long value) {
    // A null key fails here with an exception, so every instance has a non-null key.
    Intrinsics.checkNotNullParameter(key, "key");
    this.key = key;
    this.value = value;
  }

  public final String getKey() {
    return this.key;
  }

  public final Long getValue() {
    return this.value;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof Preference)) {
      return false;
    }

    Preference other = (Preference) o;
    if (!Intrinsics.areEqual(this.key, other.key)) {
      return false;
    }

    if (!Intrinsics.areEqual(this.value, other.value)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Combines as key hash times 31 plus value hash, with a null value counting as 0, so objects
    // that are equal get equal hashes.
    int keyHash = this.key.hashCode();
    Long value = this.value;
    int valueHash;
    if (value == null) {
      valueHash = 0;
    } else {
      valueHash = value.hashCode();
    }

    return keyHash * 31 + valueHash;
  }

  @Override
  public String toString() {
    return "Preference(key=" + this.key + ", value=" + this.value + ")";
  }

  // Booleans are stored as 1 (true) or 0 (false)
  public Preference(String key, boolean value) {
    this(key, Long.valueOf(value ? 1L : 0L));
  }
}
