/*
 * Builds the NavDirections that HomeFragment hands to navigation: three plain actions carrying
 * only a destination id, and two AccountIdAction instances that also carry an accountId. Callers
 * take an AccountIdAction, may call setAccountId on it, and pass it on; getArguments builds a
 * fresh Bundle from the stored map each time it is asked.
 */
package org.dorvorix.core.clean.feature.ui.home;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import org.dorvorix.core.R;

/**
 * Entry points for navigation out of HomeFragment. The account settings host and the link card
 * container take an optional accountId; 0 stands for the selected account, or none.
 */
@SuppressWarnings("unused")
public class HomeFragmentDirections {
  private HomeFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionHomeFragmentToTopupFragment() {
    // ActionOnlyNavDirections supplies an empty argument Bundle, so these destinations get no
    // accountId.
    return new ActionOnlyNavDirections(R.id.action_homeFragment_to_topupFragment);
  }

  @NonNull
  public static NavDirections actionHomeFragmentToMyProfileActivity() {
    return new ActionOnlyNavDirections(R.id.action_homeFragment_to_myProfileActivity);
  }

  @NonNull
  public static NavDirections actionHomeFragmentToSendMoneyFragment() {
    return new ActionOnlyNavDirections(R.id.action_homeFragment_to_sendMoneyFragment);
  }

  @NonNull
  public static AccountIdAction actionHomeFragmentToAccountSettingsHostFragment() {
    return new AccountIdAction(R.id.action_homeFragment_to_accountSettingsHostFragment);
  }

  @NonNull
  public static AccountIdAction actionHomeFragmentToLinkCardContainerActivity() {
    return new AccountIdAction(R.id.action_homeFragment_to_linkCardContainerActivity);
  }

  /**
   * An action whose one argument, accountId, defaults to 0 when it is not set.
   */
  public static class AccountIdAction implements NavDirections {
    /**
     * Stays empty until setAccountId is called; getAccountId turns a missing key into 0.
     */
    private final HashMap arguments = new HashMap();
    private final int actionId;

    private AccountIdAction(int actionId) {
      this.actionId = actionId;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public AccountIdAction setAccountId(long accountId) {
      this.arguments.put("accountId", accountId);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Always writes the key, so the destination reads 0 rather than a missing argument when
      // setAccountId was never called.
      __result.putLong("accountId", getAccountId());
      return __result;
    }

    @Override
    public int getActionId() {
      return actionId;
    }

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
      AccountIdAction that = (AccountIdAction) object;
      // Both fields count: the same accountId sent through the two different actions gives unequal
      // objects.
      return getAccountId() == that.getAccountId() && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (int) (getAccountId() ^ (getAccountId() >>> 32));
      // For accountId 0 the first step gives 31, so the result is 961 plus the action id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "AccountIdAction(actionId=" + getActionId() + "){accountId=" + getAccountId() + "}";
    }
  }
}
