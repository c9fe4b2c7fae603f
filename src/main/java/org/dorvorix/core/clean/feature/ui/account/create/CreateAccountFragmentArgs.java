/*
 * Carries the new-account screen's one argument, currencyCode, between a Bundle and a typed
 * object. fromBundle fills the arguments map, putting UNKNOWN when the key is absent, and toBundle
 * writes the map back. equals, hashCode and toString read through getCurrencyCode. The Builder
 * starts empty or copies an instance's map, and build copies the Builder's map into a new
 * instance.
 */
package org.dorvorix.core.clean.feature.ui.account.create;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the new-account screen: the code of the currency to lock, UNKNOWN for none.
 */
public class CreateAccountFragmentArgs implements NavArgs {
  /**
   * Keyed like the Bundle. fromBundle always sets currencyCode; a Builder sets it only after
   * setCurrencyCode.
   */
  private final HashMap arguments = new HashMap();

  private CreateAccountFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private CreateAccountFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static CreateAccountFragmentArgs fromBundle(Bundle bundle) {
    CreateAccountFragmentArgs __result = new CreateAccountFragmentArgs();
    // Set before any value is read, so the bundle unparcels its values with this class's loader.
    bundle.setClassLoader(CreateAccountFragmentArgs.class.getClassLoader());
    // A present key holding null is kept as null; only an absent key falls back to UNKNOWN.
    if (bundle.containsKey("currencyCode")) {
      String currencyCode;
      currencyCode = bundle.getString("currencyCode");
      __result.arguments.put("currencyCode", currencyCode);
    } else {
      __result.arguments.put("currencyCode", "UNKNOWN");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getCurrencyCode() {
    return (String) arguments.get("currencyCode");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // An absent key writes nothing. So an instance built without setCurrencyCode gives an empty
    // Bundle, which fromBundle reads back as UNKNOWN.
    if (arguments.containsKey("currencyCode")) {
      String currencyCode = (String) arguments.get("currencyCode");
      __result.putString("currencyCode", currencyCode);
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
    CreateAccountFragmentArgs that = (CreateAccountFragmentArgs) object;
    if (arguments.containsKey("currencyCode") != that.arguments.containsKey("currencyCode")) {
      return false;
    }
    // Null-aware compare: two null codes are equal, but null and UNKNOWN are not.
    if (getCurrencyCode() != null ? !getCurrencyCode().equals(that.getCurrencyCode()) : that.getCurrencyCode() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // A null code hashes as 0, so that instance's hash is 31.
    result = 31 * result + (getCurrencyCode() != null ? getCurrencyCode().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CreateAccountFragmentArgs{"
        + "currencyCode=" + getCurrencyCode()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(CreateAccountFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    public CreateAccountFragmentArgs build() {
      // The map is copied into the new instance, so later Builder setters do not change it.
      CreateAccountFragmentArgs result = new CreateAccountFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    public Builder setCurrencyCode(String currencyCode) {
      this.arguments.put("currencyCode", currencyCode);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getCurrencyCode() {
      return (String) arguments.get("currencyCode");
    }

  }
}
