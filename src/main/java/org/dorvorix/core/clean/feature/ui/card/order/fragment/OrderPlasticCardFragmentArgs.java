/*
 * Holds the one navigation argument of the plastic card order screen in a map, so a key that was
 * never given stays apart from one given as 0. fromBundle and Builder.build fill that map,
 * getAccountId reads it with a 0 default, and toBundle, equals, hashCode and toString all read
 * through that getter.
 */
package org.dorvorix.core.clean.feature.ui.card.order.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;
import java.util.HashMap;

/**
 * Arguments of the plastic card order: the account id, 0 when not set.
 */
public class OrderPlasticCardFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private OrderPlasticCardFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static OrderPlasticCardFragmentArgs fromBundle(@NonNull Bundle bundle) {
    OrderPlasticCardFragmentArgs __result = new OrderPlasticCardFragmentArgs();
    bundle.setClassLoader(OrderPlasticCardFragmentArgs.class.getClassLoader());
    // Only a present key is copied, so a bundle without it leaves the getter on its 0 default.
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
    // The key is always written, even when unset, so fromBundle on the result finds it and the two
    // args compare equal.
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
    OrderPlasticCardFragmentArgs that = (OrderPlasticCardFragmentArgs) object;
    return getAccountId() == that.getAccountId();
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds the 64-bit id into 32 bits the way Long.hashCode does: for accountId 5 the result is
    // 31 * 1 + 5 = 36.
    result = 31 * result + (int)(getAccountId() ^ (getAccountId() >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "OrderPlasticCardFragmentArgs{" + "accountId=" + getAccountId() + "}";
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
    public OrderPlasticCardFragmentArgs build() {
      OrderPlasticCardFragmentArgs result = new OrderPlasticCardFragmentArgs();
      // Copies the builder's map, so later setter calls on the same builder don't change args
      // already built.
      result.arguments.putAll(this.arguments);
      return result;
    }
  }
}
