/*
 * Holds the share-account entry screen's single optional long argument and converts it to and from
 * a Bundle. fromBundle copies accountId only when the bundle has the key, and the Builder collects
 * it for newly built args. Every reader goes through getAccountId, which falls back to 0, so
 * toBundle, equals and hashCode treat an unset id and an id of 0 alike.
 */
package org.dorvorix.core.activity.account.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the share-account entry screen: the id of the account to share, 0 when not set.
 */
public class SharingAccountInfoEntryActivityArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private SharingAccountInfoEntryActivityArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SharingAccountInfoEntryActivityArgs fromBundle(@NonNull Bundle bundle) {
    SharingAccountInfoEntryActivityArgs __result = new SharingAccountInfoEntryActivityArgs();
    bundle.setClassLoader(SharingAccountInfoEntryActivityArgs.class.getClassLoader());
    if (bundle.containsKey("accountId")) {
      __result.arguments.put("accountId", bundle.getLong("accountId"));
    }
    return __result;
  }

  public long getAccountId() {
    // The cast unboxes the stored Long; args read from an empty bundle report 0 here.
    return arguments.containsKey("accountId") ? (long) arguments.get("accountId") : 0L;
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Always writes the key, so unset args turn into a bundle that holds accountId 0.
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
    return getAccountId() == ((SharingAccountInfoEntryActivityArgs) object).getAccountId();
  }

  @Override
  public int hashCode() {
    return 31 + (int) (getAccountId() ^ (getAccountId() >>> 32));
  }

  @Override
  public String toString() {
    return "SharingAccountInfoEntryActivityArgs{accountId=" + getAccountId() + "}";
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
    public SharingAccountInfoEntryActivityArgs build() {
      SharingAccountInfoEntryActivityArgs result = new SharingAccountInfoEntryActivityArgs();
      // Copies the entries into the new args' own map, so a later setAccountId on the builder does
      // not change args already built.
      result.arguments.putAll(this.arguments);
      return result;
    }
  }
}
