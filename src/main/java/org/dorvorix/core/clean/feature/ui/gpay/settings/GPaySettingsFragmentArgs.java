/*
 * Holds the navigation arguments of the Google Pay settings screen in a map, read from a Bundle by
 * fromBundle or assembled with Builder, and written back by toBundle. accountId is optional: an
 * absent key and a stored 0 read the same through getAccountId, and equals, hashCode and toString
 * all go through that getter, so the two cases are never told apart.
 */
package org.dorvorix.core.clean.feature.ui.gpay.settings;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;
import java.util.HashMap;

/**
 * Arguments of the Google Pay settings: the account id, 0 when not set.
 */
public class GPaySettingsFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private GPaySettingsFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static GPaySettingsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    GPaySettingsFragmentArgs __result = new GPaySettingsFragmentArgs();
    // Points the bundle at this class's loader before any value is read from it.
    bundle.setClassLoader(GPaySettingsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("accountId")) {
      __result.arguments.put("accountId", bundle.getLong("accountId"));
    }
    return __result;
  }

  public long getAccountId() {
    return arguments.containsKey("accountId") ? (long) arguments.get("accountId") : 0L;
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Always writes accountId, so an instance without the key comes back from fromBundle holding
    // an explicit 0.
    __result.putLong("accountId", getAccountId());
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
    GPaySettingsFragmentArgs that = (GPaySettingsFragmentArgs) object;
    return getAccountId() == that.getAccountId();
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds the long into an int the way Long.hashCode does; for accountId 5 the result is 31 + 5
    // = 36.
    result = 31 * result + (int)(getAccountId() ^ (getAccountId() >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "GPaySettingsFragmentArgs{" + "accountId=" + getAccountId() + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setAccountId(long accountId) {
      this.arguments.put("accountId", accountId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public GPaySettingsFragmentArgs build() {
      GPaySettingsFragmentArgs result = new GPaySettingsFragmentArgs();
      result.arguments.putAll(this.arguments);
      return result;
    }
  }
}
