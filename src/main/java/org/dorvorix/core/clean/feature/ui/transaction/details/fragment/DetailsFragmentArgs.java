/*
 * Holds two required long arguments, accountId and transactionId, in a map keyed by argument name,
 * and moves them between that map and an Android Bundle. fromBundle reads and checks a Bundle, the
 * getters unbox values from the map, and toBundle writes the map back out. The Builder fills its
 * own map, and build copies it into a new instance. equals, hashCode and toString all read through
 * the getters.
 */
package org.dorvorix.core.clean.feature.ui.transaction.details.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the transaction details pager, as the details deep link carries them: the account and the transaction shown first.
 */
public class DetailsFragmentArgs implements NavArgs {
  /**
   * Maps each argument name to a boxed Long, and every read casts back to long, so each key may
   * only ever hold a Long.
   */
  private final HashMap arguments = new HashMap();

  private DetailsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private DetailsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static DetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    DetailsFragmentArgs __result = new DetailsFragmentArgs();
    bundle.setClassLoader(DetailsFragmentArgs.class.getClassLoader());
    // containsKey is tested first because getLong returns 0 for an absent key, so without it a
    // missing id would read as 0 instead of throwing.
    if (bundle.containsKey("accountId")) {
      long accountId;
      accountId = bundle.getLong("accountId");
      __result.arguments.put("accountId", accountId);
    } else {
      throw new IllegalArgumentException("Required argument \"accountId\" is missing and does not have an android:defaultValue");
    }
    // Keys are checked in order, so a bundle missing both ids reports accountId.
    if (bundle.containsKey("transactionId")) {
      long transactionId;
      transactionId = bundle.getLong("transactionId");
      __result.arguments.put("transactionId", transactionId);
    } else {
      throw new IllegalArgumentException("Required argument \"transactionId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public long getAccountId() {
    return (long) arguments.get("accountId");
  }

  @SuppressWarnings("unchecked")
  public long getTransactionId() {
    return (long) arguments.get("transactionId");
  }

  /**
   * Builds a new Bundle on each call and copies only the keys that are present, so a caller can
   * change the result without touching these arguments.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("accountId")) {
      long accountId = (long) arguments.get("accountId");
      __result.putLong("accountId", accountId);
    }
    if (arguments.containsKey("transactionId")) {
      long transactionId = (long) arguments.get("transactionId");
      __result.putLong("transactionId", transactionId);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    DetailsFragmentArgs that = (DetailsFragmentArgs) object;
    // Presence is compared before value, so two instances match only when each id is present in
    // both and equal.
    if (arguments.containsKey("accountId") != that.arguments.containsKey("accountId")) {
      return false;
    }
    if (getAccountId() != that.getAccountId()) {
      return false;
    }
    if (arguments.containsKey("transactionId") != that.arguments.containsKey("transactionId")) {
      return false;
    }
    if (getTransactionId() != that.getTransactionId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds each long into an int by XOR of its high and low halves, then mixes with 31. With
    // accountId 5 and transactionId 7 both high halves are 0, so the result is 31*1+5 = 36 and
    // then 31*36+7 = 1123.
    result = 31 * result + (int)(getAccountId() ^ (getAccountId() >>> 32));
    result = 31 * result + (int)(getTransactionId() ^ (getTransactionId() >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "DetailsFragmentArgs{"
        + "accountId=" + getAccountId()
        + ", transactionId=" + getTransactionId()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull DetailsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(long accountId, long transactionId) {
      this.arguments.put("accountId", accountId);
      this.arguments.put("transactionId", transactionId);
    }

    @NonNull
    public DetailsFragmentArgs build() {
      // The private constructor copies the builder's map, so setters called after build leave the
      // built arguments unchanged.
      DetailsFragmentArgs result = new DetailsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setAccountId(long accountId) {
      this.arguments.put("accountId", accountId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public long getAccountId() {
      return (long) arguments.get("accountId");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setTransactionId(long transactionId) {
      this.arguments.put("transactionId", transactionId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public long getTransactionId() {
      return (long) arguments.get("transactionId");
    }

  }
}
