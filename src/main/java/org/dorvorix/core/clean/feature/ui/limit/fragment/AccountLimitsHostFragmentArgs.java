/*
 * Carries the account limits screen's accountId between navigation and the fragment through a map:
 * fromBundle reads it from a Bundle, Builder assembles it in code, and toBundle writes it back.
 * fromBundle always stores a value, while Builder stores one only after setAccountId.
 */
package org.dorvorix.core.clean.feature.ui.limit.fragment;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the account limits screen: accountId, where 0 means the selected account.
 */
public class AccountLimitsHostFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private AccountLimitsHostFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private AccountLimitsHostFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static AccountLimitsHostFragmentArgs fromBundle(Bundle bundle) {
    AccountLimitsHostFragmentArgs __result = new AccountLimitsHostFragmentArgs();
    bundle.setClassLoader(AccountLimitsHostFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("accountId")) {
      long accountId;
      accountId = bundle.getLong("accountId");
      __result.arguments.put("accountId", accountId);
    } else {
      // A missing key becomes an explicit 0, so getAccountId on a fromBundle result always finds a
      // value.
      __result.arguments.put("accountId", 0L);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public long getAccountId() {
    return (long) arguments.get("accountId");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writes only what the map holds, so a round trip through fromBundle and toBundle keeps the
    // stored value.
    if (arguments.containsKey("accountId")) {
      long accountId = (long) arguments.get("accountId");
      __result.putLong("accountId", accountId);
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
    AccountLimitsHostFragmentArgs that = (AccountLimitsHostFragmentArgs) object;
    // Whether the key is stored counts as well as its value.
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
    // Same folding as Long.hashCode; accountId 2 gives 31 + 2 = 33.
    result = 31 * result + (int)(getAccountId() ^ (getAccountId() >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "AccountLimitsHostFragmentArgs{"
        + "accountId=" + getAccountId()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(AccountLimitsHostFragmentArgs original) {
      // Starts from a copy of the original's entries, so changes here leave the original
      // untouched.
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    public AccountLimitsHostFragmentArgs build() {
      // The constructor copies the builder's entries into a fresh map, so later setter calls on
      // this builder leave the built args unchanged.
      AccountLimitsHostFragmentArgs result = new AccountLimitsHostFragmentArgs(arguments);
      return result;
    }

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
