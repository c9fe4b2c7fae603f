/*
 * Holds a limits page's two int arguments, destinationId and limitType, in one map. fromBundle
 * reads them from a Bundle with 0 as the default for either, Builder sets them in code, and
 * toBundle writes back only the keys present. The getters unbox straight from the map, and equals,
 * hashCode and toString are built on them.
 */
package org.dorvorix.core.clean.feature.ui.limit.fragment;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of one limits page: the host destination owning the shared view model and the page (0 day, 1 month).
 */
public class LimitsFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private LimitsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private LimitsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static LimitsFragmentArgs fromBundle(Bundle bundle) {
    LimitsFragmentArgs __result = new LimitsFragmentArgs();
    bundle.setClassLoader(LimitsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("destinationId")) {
      int destinationId;
      destinationId = bundle.getInt("destinationId");
      __result.arguments.put("destinationId", destinationId);
    } else {
      // 0 is stored for a missing destinationId, so the getter always has a value on this path.
      __result.arguments.put("destinationId", 0);
    }
    if (bundle.containsKey("limitType")) {
      int limitType;
      limitType = bundle.getInt("limitType");
      __result.arguments.put("limitType", limitType);
    } else {
      // A missing limitType also gives 0, the first page.
      __result.arguments.put("limitType", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getDestinationId() {
    return (int) arguments.get("destinationId");
  }

  @SuppressWarnings("unchecked")
  public int getLimitType() {
    return (int) arguments.get("limitType");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("destinationId")) {
      int destinationId = (int) arguments.get("destinationId");
      __result.putInt("destinationId", destinationId);
    }
    // A key is written only if present, so args from an empty Builder give an empty Bundle, which
    // fromBundle reads as 0 and 0.
    if (arguments.containsKey("limitType")) {
      int limitType = (int) arguments.get("limitType");
      __result.putInt("limitType", limitType);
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
    LimitsFragmentArgs that = (LimitsFragmentArgs) object;
    // Presence of each key is compared before its value.
    if (arguments.containsKey("destinationId") != that.arguments.containsKey("destinationId")) {
      return false;
    }
    if (getDestinationId() != that.getDestinationId()) {
      return false;
    }
    if (arguments.containsKey("limitType") != that.arguments.containsKey("limitType")) {
      return false;
    }
    if (getLimitType() != that.getLimitType()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + getDestinationId();
    // For destinationId 0 and limitType 1, the first step gives 31 and the result is 31 × 31 + 1 =
    // 962.
    result = 31 * result + getLimitType();
    return result;
  }

  @Override
  public String toString() {
    return "LimitsFragmentArgs{"
        + "destinationId=" + getDestinationId()
        + ", limitType=" + getLimitType()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(LimitsFragmentArgs original) {
      // Begins with a copy of the original's entries, so one page's args can be derived from
      // another's with a single setter.
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    public LimitsFragmentArgs build() {
      // The constructor copies the builder's current entries, so later calls to setDestinationId
      // or setLimitType on the builder do not reach the built args.
      LimitsFragmentArgs result = new LimitsFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    public Builder setDestinationId(int destinationId) {
      this.arguments.put("destinationId", destinationId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getDestinationId() {
      return (int) arguments.get("destinationId");
    }

    @SuppressWarnings("unchecked")
    public Builder setLimitType(int limitType) {
      this.arguments.put("limitType", limitType);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getLimitType() {
      return (int) arguments.get("limitType");
    }

  }
}
