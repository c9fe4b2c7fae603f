/*
 * Builds the navigation directions the wallet screen uses to open other destinations. Each static
 * factory returns a fresh object with no arguments set; callers chain setters on it, then
 * navigation reads getActionId and getArguments. Arguments live in a per-object map until
 * getArguments copies them into a new Bundle, filling any argument never set with its default: 0
 * for accountId, an empty string for cardName. Equality and hash codes use the argument values,
 * read through the getters, plus the action id, so two objects built with the same values are
 * equal.
 */
package org.dorvorix.core.clean.feature.ui.wallet;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import org.dorvorix.core.R;

/**
 * Actions from the wallet to an account's settings, a third-party card's settings and adding a card to Google Pay.
 */
public class WalletFragmentDirections {
  /**
   * Private, so the class serves only as a holder of the static factories below.
   */
  private WalletFragmentDirections() {
  }

  /**
   * Returns a new object with accountId unset; the destination then receives 0 unless setAccountId
   * is called before navigating.
   */
  @NonNull
  public static ActionWalletFragmentToAccountSettingsHostFragment actionWalletFragmentToAccountSettingsHostFragment() {
    return new ActionWalletFragmentToAccountSettingsHostFragment();
  }

  /**
   * Neither cardName nor accountId is set on the returned object, so both fall back to their
   * defaults until a setter is called.
   */
  @NonNull
  public static ActionWalletFragmentToThirdPartyCardSettingsFragment actionWalletFragmentToThirdPartyCardSettingsFragment() {
    return new ActionWalletFragmentToThirdPartyCardSettingsFragment();
  }

  @NonNull
  public static ActionWalletFragmentToAddToGPayFragment actionWalletFragmentToAddToGPayFragment() {
    return new ActionWalletFragmentToAddToGPayFragment();
  }

  /**
   * Direction to the account settings host, carrying one long argument, accountId.
   */
  public static class ActionWalletFragmentToAccountSettingsHostFragment implements NavDirections {
    /**
     * Holds only the arguments set so far, keyed by name; a missing key means the default is used.
     * The map is raw, so values come back out through unchecked casts.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private, so instances come only from the enclosing factory method.
     */
    @SuppressWarnings("unchecked")
    private ActionWalletFragmentToAccountSettingsHostFragment() {
    }

    /**
     * Boxes the value into the map and returns this so setters can be chained; a second call
     * overwrites the first.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public ActionWalletFragmentToAccountSettingsHostFragment setAccountId(long accountId) {
      this.arguments.put("accountId", accountId);
      return this;
    }

    /**
     * Builds a new Bundle on each call, so later changes to that Bundle don't reach this object.
     * Both branches write the key, so the destination always finds an accountId.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("accountId")) {
        // Unboxing cast; setAccountId is the only writer of this key and always stores a long.
        long accountId = (long) arguments.get("accountId");
        __result.putLong("accountId", accountId);
      } else {
        __result.putLong("accountId", 0L);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_walletFragment_to_accountSettingsHostFragment;
    }

    @SuppressWarnings("unchecked")
    public long getAccountId() {
      // Uses the same default as getArguments, so the getter and the Bundle agree when the
      // argument was never set.
      return arguments.containsKey("accountId") ? (long) arguments.get("accountId") : 0L;
    }

    /**
     * An accountId never set compares equal to an explicit 0, since both read as 0 through the
     * getter.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionWalletFragmentToAccountSettingsHostFragment that = (ActionWalletFragmentToAccountSettingsHostFragment) object;
      if (getAccountId() != that.getAccountId()) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds the 64-bit id into 32 bits by XOR of its high and low halves; for example accountId
      // 1L << 32 contributes 1 here.
      result = 31 * result + (int)(getAccountId() ^ (getAccountId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionWalletFragmentToAccountSettingsHostFragment(actionId=" + getActionId() + "){"
          + "accountId=" + getAccountId()
          + "}";
    }
  }

  /**
   * Direction to a card's settings, carrying cardName and accountId.
   */
  public static class ActionWalletFragmentToThirdPartyCardSettingsFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionWalletFragmentToThirdPartyCardSettingsFragment() {
    }

    /**
     * Stores null as given; a null entry still counts as set, so getArguments then puts null under
     * cardName rather than the empty default.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public ActionWalletFragmentToThirdPartyCardSettingsFragment setCardName(String cardName) {
      this.arguments.put("cardName", cardName);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionWalletFragmentToThirdPartyCardSettingsFragment setAccountId(long accountId) {
      this.arguments.put("accountId", accountId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("cardName")) {
        String cardName = (String) arguments.get("cardName");
        __result.putString("cardName", cardName);
      } else {
        // An unset cardName goes to the destination as the empty string.
        __result.putString("cardName", "");
      }
      if (arguments.containsKey("accountId")) {
        long accountId = (long) arguments.get("accountId");
        __result.putLong("accountId", accountId);
      } else {
        __result.putLong("accountId", 0L);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_walletFragment_to_thirdPartyCardSettingsFragment;
    }

    @SuppressWarnings("unchecked")
    public String getCardName() {
      return arguments.containsKey("cardName") ? (String) arguments.get("cardName") : "";
    }

    @SuppressWarnings("unchecked")
    public long getAccountId() {
      return arguments.containsKey("accountId") ? (long) arguments.get("accountId") : 0L;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionWalletFragmentToThirdPartyCardSettingsFragment that = (ActionWalletFragmentToThirdPartyCardSettingsFragment) object;
      // Null-aware comparison, because setCardName can store null.
      if (getCardName() != null ? !getCardName().equals(that.getCardName()) : that.getCardName() != null) {
        return false;
      }
      if (getAccountId() != that.getAccountId()) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // A null cardName adds 0 to the hash.
      result = 31 * result + (getCardName() != null ? getCardName().hashCode() : 0);
      result = 31 * result + (int)(getAccountId() ^ (getAccountId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionWalletFragmentToThirdPartyCardSettingsFragment(actionId=" + getActionId() + "){"
          + "cardName=" + getCardName()
          + ", accountId=" + getAccountId()
          + "}";
    }
  }

  /**
   * Direction to adding a card, carrying accountId only; it is handled exactly like the account
   * settings direction.
   */
  public static class ActionWalletFragmentToAddToGPayFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionWalletFragmentToAddToGPayFragment() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionWalletFragmentToAddToGPayFragment setAccountId(long accountId) {
      this.arguments.put("accountId", accountId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("accountId")) {
        long accountId = (long) arguments.get("accountId");
        __result.putLong("accountId", accountId);
      } else {
        __result.putLong("accountId", 0L);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_walletFragment_to_addToGPayFragment;
    }

    @SuppressWarnings("unchecked")
    public long getAccountId() {
      return arguments.containsKey("accountId") ? (long) arguments.get("accountId") : 0L;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionWalletFragmentToAddToGPayFragment that = (ActionWalletFragmentToAddToGPayFragment) object;
      if (getAccountId() != that.getAccountId()) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (int)(getAccountId() ^ (getAccountId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionWalletFragmentToAddToGPayFragment(actionId=" + getActionId() + "){"
          + "accountId=" + getAccountId()
          + "}";
    }
  }

}
