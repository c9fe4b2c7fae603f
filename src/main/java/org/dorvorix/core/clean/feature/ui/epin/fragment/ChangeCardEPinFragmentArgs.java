/*
 * Carries the card id for the ePIN change screen in a map filled from a bundle or by Builder.
 * getCardId reads it with a 0 default, and toBundle, equals, hashCode and toString all read
 * through that getter.
 */
package org.dorvorix.core.clean.feature.ui.epin.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;
import java.util.HashMap;

/**
 * Arguments of the ePIN change screen: the card's id, 0 when not set.
 */
public class ChangeCardEPinFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ChangeCardEPinFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ChangeCardEPinFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ChangeCardEPinFragmentArgs __result = new ChangeCardEPinFragmentArgs();
    bundle.setClassLoader(ChangeCardEPinFragmentArgs.class.getClassLoader());
    // A bundle without cardId leaves the map empty, so the getter yields 0.
    if (bundle.containsKey("cardId")) {
      __result.arguments.put("cardId", bundle.getLong("cardId"));
    }
    return __result;
  }

  public long getCardId() {
    return arguments.containsKey("cardId") ? (long) arguments.get("cardId") : 0L;
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The key is always written, so a round trip through fromBundle makes it present even when it
    // was unset.
    __result.putLong("cardId", getCardId());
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
    ChangeCardEPinFragmentArgs that = (ChangeCardEPinFragmentArgs) object;
    return getCardId() == that.getCardId();
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For cardId 5000000000, the value shifted right by 32 is 1 and the XOR gives 5000000001,
    // whose low 32 bits, 705032705, are added to 31.
    result = 31 * result + (int)(getCardId() ^ (getCardId() >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "ChangeCardEPinFragmentArgs{" + "cardId=" + getCardId() + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setCardId(long cardId) {
      this.arguments.put("cardId", cardId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ChangeCardEPinFragmentArgs build() {
      ChangeCardEPinFragmentArgs result = new ChangeCardEPinFragmentArgs();
      // Copies the map, so the builder can be reused without changing args built earlier.
      result.arguments.putAll(this.arguments);
      return result;
    }
  }
}
