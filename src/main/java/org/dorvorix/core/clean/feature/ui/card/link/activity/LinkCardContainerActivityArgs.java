/*
 * Holds the navigation arguments of the card linking screen in a map keyed by name, filled either
 * from an incoming Bundle by fromBundle or through Builder, and written back by toBundle.
 * accountId is optional: when it is absent the getter returns 0, so equality, hashing and toString
 * treat a missing id and 0 the same.
 */
package org.dorvorix.core.clean.feature.ui.card.link.activity;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;
import java.util.HashMap;

/**
 * Arguments of the card linking flow: the account to link to, 0 to choose or create one.
 */
public class LinkCardContainerActivityArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private LinkCardContainerActivityArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static LinkCardContainerActivityArgs fromBundle(@NonNull Bundle bundle) {
    LinkCardContainerActivityArgs __result = new LinkCardContainerActivityArgs();
    bundle.setClassLoader(LinkCardContainerActivityArgs.class.getClassLoader());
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
    // Always writes accountId, so a missing id comes out as 0 in the bundle.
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
    LinkCardContainerActivityArgs that = (LinkCardContainerActivityArgs) object;
    return getAccountId() == that.getAccountId();
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds the 64-bit id into an int the way Long.hashCode does; for example, id 1 gives 31*1 +
    // (1 ^ 0) = 32.
    result = 31 * result + (int)(getAccountId() ^ (getAccountId() >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "LinkCardContainerActivityArgs{" + "accountId=" + getAccountId() + "}";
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
    public LinkCardContainerActivityArgs build() {
      LinkCardContainerActivityArgs result = new LinkCardContainerActivityArgs();
      // Copies the builder's map, so later setter calls don't change args already built.
      result.arguments.putAll(this.arguments);
      return result;
    }
  }
}
