/*
 * Builds the four navigation actions that leave the payee editing screen. Three of them carry no
 * arguments and wrap only an action id. The validation-error action needs a title, so it returns a
 * nested NavDirections. That object keeps the title in a map and converts it to a fresh Bundle
 * whenever navigation asks for its arguments.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import org.dorvorix.core.R;

public class EditPayeeFragmentDirections {
  private EditPayeeFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionEditPayeeFragmentToSelectCurrencyFragment() {
    return new ActionOnlyNavDirections(R.id.action_editPayeeFragment_to_selectCurrencyFragment);
  }

  @NonNull
  public static NavDirections actionEditPayeeFragmentToSelectPaymentTypeFragment() {
    return new ActionOnlyNavDirections(R.id.action_editPayeeFragment_to_selectPaymentTypeFragment);
  }

  @NonNull
  public static NavDirections actionEditPayeeFragmentToSelectCountryFragment() {
    return new ActionOnlyNavDirections(R.id.action_editPayeeFragment_to_selectCountryFragment);
  }

  @NonNull
  public static ActionEditPayeeFragmentToValidationErrorFragment actionEditPayeeFragmentToValidationErrorFragment(
      @NonNull String title) {
    // A null title makes the nested constructor throw IllegalArgumentException.
    return new ActionEditPayeeFragmentToValidationErrorFragment(title);
  }

  public static class ActionEditPayeeFragmentToValidationErrorFragment implements NavDirections {
    /**
     * Holds only the "title" key; the constructor guarantees it is present from creation on.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionEditPayeeFragmentToValidationErrorFragment(@NonNull String title) {
      // @NonNull is only a static hint, so the null check has to be done at runtime.
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionEditPayeeFragmentToValidationErrorFragment setTitle(@NonNull String title) {
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      // Mutates and returns this same object, so calls can be chained.
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on each call, so changes a caller makes to it do not reach the
      // stored title.
      Bundle __result = new Bundle();
      if (arguments.containsKey("title")) {
        String title = (String) arguments.get("title");
        __result.putString("title", title);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The id is fixed for this class, yet equals and hashCode still include it.
      return R.id.action_editPayeeFragment_to_validationErrorFragment;
    }

    @SuppressWarnings({"unchecked","GrazieInspection"})
    @NonNull
    public String getTitle() {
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
      ActionEditPayeeFragmentToValidationErrorFragment that = (ActionEditPayeeFragmentToValidationErrorFragment) object;
      if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
        return false;
      }
      // Compares title contents null-safely.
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
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      // The result is 31*(31 + titleHash) + actionId, so both the title and the id affect it.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionEditPayeeFragmentToValidationErrorFragment(actionId=" + getActionId() + "){"
          + "title=" + getTitle()
          + "}";
    }
  }
}
