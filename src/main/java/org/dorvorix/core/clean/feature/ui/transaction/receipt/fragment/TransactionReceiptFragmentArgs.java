/*
 * Holds the receipt screen's arguments, which carry a single optional long under the key
 * "tranItemId". fromBundle and toBundle convert between this object and a Bundle, copying the key
 * only when it is present. The Builder starts empty or from a copy of an existing instance's map,
 * sets the id, and build hands that map to the private constructor, which copies it. Because of
 * this copy, later Builder changes do not reach an instance that was already built.
 */
package org.dorvorix.core.clean.feature.ui.transaction.receipt.fragment;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class TransactionReceiptFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private TransactionReceiptFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private TransactionReceiptFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static TransactionReceiptFragmentArgs fromBundle(Bundle bundle) {
    TransactionReceiptFragmentArgs __result = new TransactionReceiptFragmentArgs();
    // Sets this class's class loader on the incoming Bundle before any value is read from it.
    bundle.setClassLoader(TransactionReceiptFragmentArgs.class.getClassLoader());
    // A missing key leaves the map empty rather than storing a default, so toBundle and equals can
    // tell "unset" apart from 0.
    if (bundle.containsKey("tranItemId")) {
      long tranItemId;
      tranItemId = bundle.getLong("tranItemId");
      __result.arguments.put("tranItemId", tranItemId);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public long getTranItemId() {
    // Unboxes the stored value, so the id must be present. hashCode and toString call this getter
    // too.
    return (long) arguments.get("tranItemId");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("tranItemId")) {
      long tranItemId = (long) arguments.get("tranItemId");
      __result.putLong("tranItemId", tranItemId);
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
    TransactionReceiptFragmentArgs that = (TransactionReceiptFragmentArgs) object;
    // Presence is compared before the value, so an instance with the id and one without never
    // count as equal.
    if (arguments.containsKey("tranItemId") != that.arguments.containsKey("tranItemId")) {
      return false;
    }
    if (getTranItemId() != that.getTranItemId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Xor-ing the high 32 bits into the low 32 keeps both halves in the hash. For id 4294967298
    // (2^32 + 2), 4294967298 ^ 1 = 2^32 + 3, the int cast gives 3, and the result is 31 + 3 = 34.
    result = 31 * result + (int)(getTranItemId() ^ (getTranItemId() >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "TransactionReceiptFragmentArgs{"
        + "tranItemId=" + getTranItemId()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(TransactionReceiptFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    public TransactionReceiptFragmentArgs build() {
      // The constructor copies the map, so the builder can be reused after build without changing
      // this result.
      TransactionReceiptFragmentArgs result = new TransactionReceiptFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    public Builder setTranItemId(long tranItemId) {
      this.arguments.put("tranItemId", tranItemId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public long getTranItemId() {
      return (long) arguments.get("tranItemId");
    }
  }
}
