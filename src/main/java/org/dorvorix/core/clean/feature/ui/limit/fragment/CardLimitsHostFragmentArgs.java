/*
 * Carries the card limits screen's two arguments, accountId and cardType, in one map between
 * navigation and the fragment. fromBundle fills both keys, putting in defaults for missing ones;
 * Builder fills only the keys that are set; toBundle writes back whichever keys are present;
 * equals, hashCode and toString read through the getters.
 */
package org.dorvorix.core.clean.feature.ui.limit.fragment;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the card limits screen: the account and the name of the card's PaymentCard.Type.
 */
public class CardLimitsHostFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private CardLimitsHostFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private CardLimitsHostFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static CardLimitsHostFragmentArgs fromBundle(Bundle bundle) {
    CardLimitsHostFragmentArgs __result = new CardLimitsHostFragmentArgs();
    bundle.setClassLoader(CardLimitsHostFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("accountId")) {
      long accountId;
      accountId = bundle.getLong("accountId");
      __result.arguments.put("accountId", accountId);
    } else {
      __result.arguments.put("accountId", 0L);
    }
    if (bundle.containsKey("cardType")) {
      String cardType;
      cardType = bundle.getString("cardType");
      __result.arguments.put("cardType", cardType);
    } else {
      // A missing cardType falls back to PLASTIC, so cardType is non-null unless the bundle holds
      // the key with a null value.
      __result.arguments.put("cardType", "PLASTIC");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public long getAccountId() {
    return (long) arguments.get("accountId");
  }

  @SuppressWarnings("unchecked")
  public String getCardType() {
    return (String) arguments.get("cardType");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("accountId")) {
      long accountId = (long) arguments.get("accountId");
      __result.putLong("accountId", accountId);
    }
    // Only keys present in the map are written, so args built without setCardType yield a Bundle
    // with no cardType, which fromBundle would read as PLASTIC.
    if (arguments.containsKey("cardType")) {
      String cardType = (String) arguments.get("cardType");
      __result.putString("cardType", cardType);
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
    CardLimitsHostFragmentArgs that = (CardLimitsHostFragmentArgs) object;
    // Key presence is compared before each value, for both arguments.
    if (arguments.containsKey("accountId") != that.arguments.containsKey("accountId")) {
      return false;
    }
    if (getAccountId() != that.getAccountId()) {
      return false;
    }
    if (arguments.containsKey("cardType") != that.arguments.containsKey("cardType")) {
      return false;
    }
    // A null cardType equals only another null; otherwise the strings are compared by content.
    if (getCardType() != null ? !getCardType().equals(that.getCardType()) : that.getCardType() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (int)(getAccountId() ^ (getAccountId() >>> 32));
    // A null cardType adds 0; for accountId 7 with a null cardType the result is 31 × (31 + 7) =
    // 1178.
    result = 31 * result + (getCardType() != null ? getCardType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CardLimitsHostFragmentArgs{"
        + "accountId=" + getAccountId()
        + ", cardType=" + getCardType()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(CardLimitsHostFragmentArgs original) {
      // Starts from a copy of the original's entries; setters then override single keys.
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    public CardLimitsHostFragmentArgs build() {
      // Copies the builder's entries into the new args, so the builder can go on to build others
      // without changing this one.
      CardLimitsHostFragmentArgs result = new CardLimitsHostFragmentArgs(arguments);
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

    @SuppressWarnings("unchecked")
    public Builder setCardType(String cardType) {
      this.arguments.put("cardType", cardType);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getCardType() {
      return (String) arguments.get("cardType");
    }

  }
}
