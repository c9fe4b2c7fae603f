/*
 * Builds the seven navigation actions that leave the bank transfer send screen. Six of them carry
 * no arguments and wrap only an action id. They lead to source account, currency, reason and payee
 * selection, to payee editing, and to confirmation. The seventh leads to the validation error
 * screen and returns a nested NavDirections that must carry a title. The title is kept in a map
 * and copied into a new Bundle when navigation reads the arguments.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import org.dorvorix.core.R;

public class SendBankTransferFragmentDirections {
  /**
   * Only static factories are offered, so no instance is needed.
   */
  private SendBankTransferFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSendBankTransferFragmentToSelectSourceAccountFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_sendBankTransferFragment_to_selectSourceAccountFragment);
  }

  @NonNull
  public static NavDirections actionSendBankTransferFragmentToSelectCurrencyFragment() {
    return new ActionOnlyNavDirections(R.id.action_sendBankTransferFragment_to_selectCurrencyFragment);
  }

  @NonNull
  public static NavDirections actionSendBankTransferFragmentToSelectReasonFragment() {
    return new ActionOnlyNavDirections(R.id.action_sendBankTransferFragment_to_selectReasonFragment);
  }

  @NonNull
  public static NavDirections actionSendBankTransferFragmentToSelectPayeeFragment() {
    return new ActionOnlyNavDirections(R.id.action_sendBankTransferFragment_to_selectPayeeFragment);
  }

  @NonNull
  public static NavDirections actionSendBankTransferFragmentToEditPayeeFragment() {
    return new ActionOnlyNavDirections(R.id.action_sendBankTransferFragment_to_editPayeeFragment);
  }

  @NonNull
  public static NavDirections actionSendBankTransferFragmentToConfirmBankTransferFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_sendBankTransferFragment_to_confirmBankTransferFragment);
  }

  @NonNull
  public static ActionSendBankTransferFragmentToValidationErrorFragment actionSendBankTransferFragmentToValidationErrorFragment(
      @NonNull String title) {
    // A null title makes the nested constructor throw IllegalArgumentException before any
    // directions exist.
    return new ActionSendBankTransferFragmentToValidationErrorFragment(title);
  }

  public static class ActionSendBankTransferFragmentToValidationErrorFragment implements NavDirections {
    /**
     * Holds only the "title" key, which is present from construction on because the constructor
     * rejects null.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionSendBankTransferFragmentToValidationErrorFragment(@NonNull String title) {
      // The @NonNull annotation is not enforced at runtime, so this explicit check is what keeps a
      // null title out.
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionSendBankTransferFragmentToValidationErrorFragment setTitle(
        @NonNull String title) {
      // A null leaves the earlier title unchanged and throws; otherwise this object is modified in
      // place and returned for chaining.
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Each call returns a new Bundle, so callers may change it without touching the stored
      // title.
      Bundle __result = new Bundle();
      if (arguments.containsKey("title")) {
        String title = (String) arguments.get("title");
        __result.putString("title", title);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The action id is the same for every instance of this class; navigation pairs it with the
      // Bundle from getArguments.
      return R.id.action_sendBankTransferFragment_to_validationErrorFragment;
    }

    @SuppressWarnings({"unchecked","GrazieInspection"})
    @NonNull
    public String getTitle() {
      // Casts the stored object back to String; the key is always present because construction
      // requires it.
      return (String) arguments.get("title");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSendBankTransferFragmentToValidationErrorFragment that = (ActionSendBankTransferFragmentToValidationErrorFragment) object;
      // Checks that both sides hold the title, then compares the contents null-safely, then the
      // action id; the first difference returns false.
      if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
        return false;
      }
      if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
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
      // Starts at 1 and multiplies by 31 before each step, giving 31*(31 + titleHash) + actionId;
      // a null title would count as 0.
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Puts the action id in parentheses and the title in braces, for example
      // ...(actionId=5){title=Error}.
      return "ActionSendBankTransferFragmentToValidationErrorFragment(actionId=" + getActionId() + "){"
          + "title=" + getTitle()
          + "}";
    }
  }
}
