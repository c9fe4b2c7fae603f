/*
 * The values live in a raw HashMap, keyed by the Bundle key names and boxed as Integer, Long or
 * String. fromBundle and the no-argument Builder both fill every key, using the defaults for any
 * missing one, so the getters' unboxing casts find a value. toBundle writes all four keys back, so
 * its result round-trips through fromBundle. equals, hashCode and toString all read through the
 * same getters.
 */
package org.dorvorix.core.clean.feature.ui.topup;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the top-up screen: the tab to open (-1 keeps the default one), the saved source
 * card (0 for none), the amount in coins (0 for none) and an optional note. All have defaults, so
 * an empty Bundle is valid.
 */
public class TopupFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private TopupFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private TopupFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TopupFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TopupFragmentArgs __result = new TopupFragmentArgs();
    // Sets the class loader the Bundle uses when it unparcels its values.
    bundle.setClassLoader(TopupFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("tabFragmentId")) {
      // getInt is only reached when the key exists, so its own 0 default is never used here. A
      // missing key gets -1 below.
      __result.arguments.put("tabFragmentId", bundle.getInt("tabFragmentId"));
    } else {
      __result.arguments.put("tabFragmentId", -1);
    }
    if (bundle.containsKey("sourceAccountId")) {
      __result.arguments.put("sourceAccountId", bundle.getLong("sourceAccountId"));
    } else {
      __result.arguments.put("sourceAccountId", 0L);
    }
    if (bundle.containsKey("amount")) {
      __result.arguments.put("amount", bundle.getLong("amount"));
    } else {
      __result.arguments.put("amount", 0L);
    }
    if (bundle.containsKey("note")) {
      __result.arguments.put("note", bundle.getString("note"));
    } else {
      // A missing note is stored as null, so getNote returns null for it.
      __result.arguments.put("note", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getTabFragmentId() {
    // The cast unboxes the stored Integer. Every construction path stores an int here, so it is
    // never null.
    return (int) arguments.get("tabFragmentId");
  }

  @SuppressWarnings("unchecked")
  public long getSourceAccountId() {
    // The value must be a Long, which 0L and getLong provide. An Integer stored here would fail
    // the cast with a ClassCastException.
    return (long) arguments.get("sourceAccountId");
  }

  @SuppressWarnings("unchecked")
  public long getAmount() {
    return (long) arguments.get("amount");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getNote() {
    return (String) arguments.get("note");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    __result.putInt("tabFragmentId", getTabFragmentId());
    __result.putLong("sourceAccountId", getSourceAccountId());
    __result.putLong("amount", getAmount());
    // putString accepts null, so an absent note also comes back from fromBundle as null.
    __result.putString("note", getNote());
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
    TopupFragmentArgs that = (TopupFragmentArgs) object;
    if (getTabFragmentId() != that.getTabFragmentId()) {
      return false;
    }
    if (getSourceAccountId() != that.getSourceAccountId()) {
      return false;
    }
    if (getAmount() != that.getAmount()) {
      return false;
    }
    // Notes compare by content, and two null notes are equal.
    return getNote() != null ? getNote().equals(that.getNote()) : that.getNote() == null;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The hash starts at 1 and multiplies by 31 for each field. For example, the default tab -1
    // gives 31 * 1 + (-1) = 30.
    result = 31 * result + getTabFragmentId();
    // Folds the 64-bit id into an int by XOR of its upper and lower halves. For id 5, this is 5 ^
    // 0 = 5.
    result = 31 * result + (int) (getSourceAccountId() ^ (getSourceAccountId() >>> 32));
    result = 31 * result + (int) (getAmount() ^ (getAmount() >>> 32));
    result = 31 * result + (getNote() != null ? getNote().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TopupFragmentArgs{"
        + "tabFragmentId=" + getTabFragmentId()
        + ", sourceAccountId=" + getSourceAccountId()
        + ", amount=" + getAmount()
        + ", note=" + getNote()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(TopupFragmentArgs original) {
      // Copies the original's map, so setters on this builder do not change the original args.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder() {
      // These are the same defaults that fromBundle uses when a key is missing.
      this.arguments.put("tabFragmentId", -1);
      this.arguments.put("sourceAccountId", 0L);
      this.arguments.put("amount", 0L);
      this.arguments.put("note", null);
    }

    @NonNull
    public TopupFragmentArgs build() {
      // The private constructor copies the map, so later setter calls do not change args that were
      // already built.
      TopupFragmentArgs result = new TopupFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setTabFragmentId(int tabFragmentId) {
      this.arguments.put("tabFragmentId", tabFragmentId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setSourceAccountId(long sourceAccountId) {
      this.arguments.put("sourceAccountId", sourceAccountId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setAmount(long amount) {
      this.arguments.put("amount", amount);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setNote(@Nullable String note) {
      this.arguments.put("note", note);
      return this;
    }
  }
}
