/*
 * Carries the three navigation arguments of the card PIN change screen (account id, card id and
 * card type) in a map filled either from a bundle or by Builder. The getters return 0 for a
 * missing id and NONE for a missing type. toBundle, equals, hashCode and toString all read through
 * the getters, so an unset argument and one set to its default behave alike.
 */
package org.dorvorix.core.clean.feature.ui.card.settings.changepin.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;
import java.io.Serializable;
import java.util.HashMap;
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard;

/**
 * Arguments of the card PIN change screen: the account, the card and its type (NONE when not set).
 */
public class ChangeCardPinFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ChangeCardPinFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ChangeCardPinFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ChangeCardPinFragmentArgs __result = new ChangeCardPinFragmentArgs();
    // The class loader is set before getSerializable runs, so the bundle can rebuild the
    // PaymentCard.Type value stored under cardType.
    bundle.setClassLoader(ChangeCardPinFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("accountId")) {
      __result.arguments.put("accountId", bundle.getLong("accountId"));
    }
    if (bundle.containsKey("cardId")) {
      __result.arguments.put("cardId", bundle.getLong("cardId"));
    }
    if (bundle.containsKey("cardType")) {
      // A cardType key that holds null is stored as null, and the getter then returns null rather
      // than NONE.
      __result.arguments.put("cardType", (PaymentCard.Type) bundle.getSerializable("cardType"));
    }
    return __result;
  }

  public long getAccountId() {
    return arguments.containsKey("accountId") ? (long) arguments.get("accountId") : 0L;
  }

  public long getCardId() {
    return arguments.containsKey("cardId") ? (long) arguments.get("cardId") : 0L;
  }

  public PaymentCard.Type getCardType() {
    // Null is possible here when a bundle or setCardType supplied it, which is why equals and
    // hashCode check for null.
    return arguments.containsKey("cardType") ? (PaymentCard.Type) arguments.get("cardType") : PaymentCard.Type.NONE;
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    __result.putLong("accountId", getAccountId());
    __result.putLong("cardId", getCardId());
    // All three keys are written every time, so a round trip through fromBundle fills every key.
    __result.putSerializable("cardType", (Serializable) getCardType());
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
    ChangeCardPinFragmentArgs that = (ChangeCardPinFragmentArgs) object;
    return getAccountId() == that.getAccountId() && getCardId() == that.getCardId() && (getCardType() == null ? that.getCardType() == null : getCardType().equals(that.getCardType()));
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (int)(getAccountId() ^ (getAccountId() >>> 32));
    result = 31 * result + (int)(getCardId() ^ (getCardId() >>> 32));
    // With accountId 1 and cardId 2: 31 * 1 + 1 = 32, then 32 * 31 + 2 = 994, then 994 * 31 plus
    // the type's hash, or plus 0 for null.
    result = 31 * result + (getCardType() != null ? getCardType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ChangeCardPinFragmentArgs{" + "accountId=" + getAccountId() + ", " + "cardId=" + getCardId() + ", " + "cardType=" + getCardType() + "}";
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
    public Builder setCardId(long cardId) {
      this.arguments.put("cardId", cardId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setCardType(PaymentCard.Type cardType) {
      // No default is put here: a builder that never calls a setter leaves the key absent, and the
      // getter default applies.
      this.arguments.put("cardType", cardType);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ChangeCardPinFragmentArgs build() {
      ChangeCardPinFragmentArgs result = new ChangeCardPinFragmentArgs();
      result.arguments.putAll(this.arguments);
      return result;
    }
  }
}
