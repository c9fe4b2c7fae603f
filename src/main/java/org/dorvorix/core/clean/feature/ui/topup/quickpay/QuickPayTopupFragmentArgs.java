/*
 * Both values are required. fromBundle and the two-string Builder throw IllegalArgumentException
 * when either one is missing or null, so the getters of built args return non-null values. The
 * values are kept in a raw HashMap under the Bundle key names. toBundle writes back only the keys
 * present, and equals, hashCode and toString read through the getters.
 */
package org.dorvorix.core.clean.feature.ui.topup.quickpay;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the Quick Pay provider page: the page to load and the link that ends the top-up.
 * Both are non-null Strings, keyed by the same names used in the Bundle.
 */
public class QuickPayTopupFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private QuickPayTopupFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private QuickPayTopupFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static QuickPayTopupFragmentArgs fromBundle(@NonNull Bundle bundle) {
    QuickPayTopupFragmentArgs __result = new QuickPayTopupFragmentArgs();
    // Sets the class loader the Bundle uses when it unparcels its values.
    bundle.setClassLoader(QuickPayTopupFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("ecardUrl")) {
      String ecardUrl;
      ecardUrl = bundle.getString("ecardUrl");
      // A key that is present with a null value is refused, the same as a missing key below.
      if (ecardUrl == null) {
        throw new IllegalArgumentException("Argument \"ecardUrl\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("ecardUrl", ecardUrl);
    } else {
      // This argument has no default, so a Bundle without it cannot be turned into args.
      throw new IllegalArgumentException("Required argument \"ecardUrl\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("returnUrl")) {
      String returnUrl;
      returnUrl = bundle.getString("returnUrl");
      if (returnUrl == null) {
        throw new IllegalArgumentException("Argument \"returnUrl\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("returnUrl", returnUrl);
    } else {
      throw new IllegalArgumentException("Required argument \"returnUrl\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getEcardUrl() {
    // A plain cast of the stored String, with no check here, because construction already refused
    // null.
    return (String) arguments.get("ecardUrl");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getReturnUrl() {
    return (String) arguments.get("returnUrl");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // These containsKey checks write only the stored keys. Every construction path stores both
    // keys, so both are written.
    if (arguments.containsKey("ecardUrl")) {
      String ecardUrl = (String) arguments.get("ecardUrl");
      __result.putString("ecardUrl", ecardUrl);
    }
    if (arguments.containsKey("returnUrl")) {
      String returnUrl = (String) arguments.get("returnUrl");
      __result.putString("returnUrl", returnUrl);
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
    QuickPayTopupFragmentArgs that = (QuickPayTopupFragmentArgs) object;
    // Compares by content; the null branches treat two nulls as equal.
    if (getEcardUrl() != null ? !getEcardUrl().equals(that.getEcardUrl()) : that.getEcardUrl() != null) {
      return false;
    }
    return getReturnUrl() != null ? getReturnUrl().equals(that.getReturnUrl()) : that.getReturnUrl() == null;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The hash starts at 1 and multiplies by 31 for each field, so each URL's position in the
    // sequence affects the result.
    result = 31 * result + (getEcardUrl() != null ? getEcardUrl().hashCode() : 0);
    result = 31 * result + (getReturnUrl() != null ? getReturnUrl().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "QuickPayTopupFragmentArgs{"
        + "ecardUrl=" + getEcardUrl()
        + ", returnUrl=" + getReturnUrl()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(QuickPayTopupFragmentArgs original) {
      // Copies the original's map. This Builder has no setters, so the copy can only be rebuilt
      // unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String ecardUrl, @NonNull String returnUrl) {
      // @NonNull is not enforced at runtime, so these explicit checks are what refuse null.
      if (ecardUrl == null) {
        throw new IllegalArgumentException("Argument \"ecardUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("ecardUrl", ecardUrl);
      if (returnUrl == null) {
        throw new IllegalArgumentException("Argument \"returnUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("returnUrl", returnUrl);
    }

    @NonNull
    public QuickPayTopupFragmentArgs build() {
      // The private constructor copies the map, so the built args share no state with this
      // builder.
      QuickPayTopupFragmentArgs result = new QuickPayTopupFragmentArgs(arguments);
      return result;
    }
  }
}
