/*
 * Wraps a single required long, accountId, in a map keyed by argument name and moves it between
 * that map and an Android Bundle. fromBundle demands the key, getAccountId unboxes it and toBundle
 * writes it back. The Builder sets it, and build copies the map into a new instance.
 */
package org.dorvorix.core.clean.feature.ui.transaction.list;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the history list of one account: accountId.
 */
public class TransactionsFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private TransactionsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private TransactionsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TransactionsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TransactionsFragmentArgs __result = new TransactionsFragmentArgs();
    bundle.setClassLoader(TransactionsFragmentArgs.class.getClassLoader());
    // Without this containsKey test, getLong would return 0 for a missing key, so an absent
    // accountId would read as 0 instead of throwing.
    if (bundle.containsKey("accountId")) {
      long accountId;
      accountId = bundle.getLong("accountId");
      __result.arguments.put("accountId", accountId);
    } else {
      throw new IllegalArgumentException("Required argument \"accountId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public long getAccountId() {
    return (long) arguments.get("accountId");
  }

  /**
   * Returns a new Bundle each time, so a caller changing it does not affect these arguments.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("accountId")) {
      long accountId = (long) arguments.get("accountId");
      __result.putLong("accountId", accountId);
    }
    return __result;
  }

  /**
   * Equal only for the same class, with accountId present in both and equal.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    TransactionsFragmentArgs that = (TransactionsFragmentArgs) object;
    if (arguments.containsKey("accountId") != that.arguments.containsKey("accountId")) {
      return false;
    }
    if (getAccountId() != that.getAccountId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With one field the hash is 31 plus the folded id, so accountId 5 gives 31*1+5 = 36. For
    // 4294967297, which is 2^32+1, the high and low halves are both 1, so they cancel and the id
    // adds 0.
    result = 31 * result + (int)(getAccountId() ^ (getAccountId() >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "TransactionsFragmentArgs{"
        + "accountId=" + getAccountId()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull TransactionsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(long accountId) {
      this.arguments.put("accountId", accountId);
    }

    @NonNull
    public TransactionsFragmentArgs build() {
      // build copies the builder's map, so later setAccountId calls do not change this result.
      TransactionsFragmentArgs result = new TransactionsFragmentArgs(arguments);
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

  }
}
