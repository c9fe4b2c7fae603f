/*
 * Builds the navigation action from the transaction details screen to the receipt screen. A static
 * factory returns an empty action, and setTranItemId stores the id in a map. The navigation
 * library then reads getActionId and getArguments. getArguments copies the id into a Bundle under
 * the key "tranItemId", which TransactionReceiptFragmentArgs.fromBundle reads back with the same
 * key.
 */
package org.dorvorix.core.clean.feature.ui.transaction.details.fragment;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import java.util.HashMap;

import org.dorvorix.core.R;

public class DetailsFragmentDirections {
  /**
   * Private, so instances come only from the static factory below.
   */
  private DetailsFragmentDirections() {
  }

  public static ActionTransactionDetailsFragmentToTransactionReceiptFragment actionTransactionDetailsFragmentToTransactionReceiptFragment(
      ) {
    return new ActionTransactionDetailsFragmentToTransactionReceiptFragment();
  }

  public static class ActionTransactionDetailsFragmentToTransactionReceiptFragment implements NavDirections {
    /**
     * Holds only the arguments that have been set, so getArguments can leave out an id that was
     * never given.
     */
    private final HashMap arguments = new HashMap();

    private ActionTransactionDetailsFragmentToTransactionReceiptFragment() {
    }

    /**
     * Returns this so that calls can be chained onto the factory.
     */
    public ActionTransactionDetailsFragmentToTransactionReceiptFragment setTranItemId(long tranItemId) {
      this.arguments.put("tranItemId", tranItemId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key is copied only when present, so an action without an id yields an empty Bundle
      // instead of a default value.
      if (arguments.containsKey("tranItemId")) {
        long tranItemId = (long) arguments.get("tranItemId");
        __result.putLong("tranItemId", tranItemId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_transactionDetailsFragment_to_transactionReceiptFragment;
    }

    @SuppressWarnings("unchecked")
    public long getTranItemId() {
      // Unboxes the stored value, so the id must have been set first; equals, hashCode and
      // toString all go through this getter.
      return (long) arguments.get("tranItemId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionTransactionDetailsFragmentToTransactionReceiptFragment that = (ActionTransactionDetailsFragmentToTransactionReceiptFragment) object;
      // Two actions differ if only one of them has the id set, even before the values are
      // compared.
      if (arguments.containsKey("tranItemId") != that.arguments.containsKey("tranItemId")) {
        return false;
      }
      if (getTranItemId() != that.getTranItemId()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds the 64-bit id into 32 bits by xor-ing its high half into its low half. For id 5: 5 ^
      // 0 = 5, so result = 31 * 1 + 5 = 36, and then 31 * 36 + actionId.
      result = 31 * result + (int)(getTranItemId() ^ (getTranItemId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionTransactionDetailsFragmentToTransactionReceiptFragment(actionId=" + getActionId() + "){"
          + "tranItemId=" + getTranItemId()
          + "}";
    }
  }
}
