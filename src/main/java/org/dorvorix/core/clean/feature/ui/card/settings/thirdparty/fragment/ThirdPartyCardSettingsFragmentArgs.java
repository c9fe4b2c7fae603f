/*
 * Carries the card name and account id for the third-party card settings screen in a map filled
 * from a bundle or by Builder. A missing name reads as null and a missing account id reads as 0.
 * toBundle, equals, hashCode and toString all go through those getters, so an unset argument and
 * one set to its default can't be told apart.
 */
package org.dorvorix.core.clean.feature.ui.card.settings.thirdparty.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;
import java.util.HashMap;

/**
 * Arguments of the third-party card settings: the card's name and its account id.
 */
public class ThirdPartyCardSettingsFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ThirdPartyCardSettingsFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ThirdPartyCardSettingsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ThirdPartyCardSettingsFragmentArgs __result = new ThirdPartyCardSettingsFragmentArgs();
    bundle.setClassLoader(ThirdPartyCardSettingsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("cardName")) {
      // getString can yield null even when the key exists, so the name may be null either way.
      __result.arguments.put("cardName", bundle.getString("cardName"));
    }
    if (bundle.containsKey("accountId")) {
      __result.arguments.put("accountId", bundle.getLong("accountId"));
    }
    return __result;
  }

  public String getCardName() {
    return arguments.containsKey("cardName") ? (String) arguments.get("cardName") : null;
  }

  public long getAccountId() {
    return arguments.containsKey("accountId") ? (long) arguments.get("accountId") : 0L;
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // putString with a null name still creates the key, so fromBundle on the result marks cardName
    // as present with a null value.
    __result.putString("cardName", getCardName());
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
    ThirdPartyCardSettingsFragmentArgs that = (ThirdPartyCardSettingsFragmentArgs) object;
    // Names are compared with equals, and null matches only null; account ids are compared with
    // ==.
    return (getCardName() == null ? that.getCardName() == null : getCardName().equals(that.getCardName())) && getAccountId() == that.getAccountId();
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getCardName() != null ? getCardName().hashCode() : 0);
    // A null name adds 0, so with accountId 3 the hash is (31 * 1 + 0) * 31 + 3 = 964.
    result = 31 * result + (int)(getAccountId() ^ (getAccountId() >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "ThirdPartyCardSettingsFragmentArgs{" + "cardName=" + getCardName() + ", " + "accountId=" + getAccountId() + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setCardName(String cardName) {
      // Accepts null, which the getter then returns as is.
      this.arguments.put("cardName", cardName);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setAccountId(long accountId) {
      this.arguments.put("accountId", accountId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ThirdPartyCardSettingsFragmentArgs build() {
      ThirdPartyCardSettingsFragmentArgs result = new ThirdPartyCardSettingsFragmentArgs();
      result.arguments.putAll(this.arguments);
      return result;
    }
  }
}
