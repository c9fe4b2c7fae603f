/*
 * Carries six required string arguments for a destination between an Android Bundle and typed
 * getters. fromBundle checks each of paReq, termUrl, md, acsUrl, successUrl and errorUrl and
 * copies it into the private map. The Builder gathers the same six keys, and toBundle writes them
 * out under the same key strings that fromBundle expects. Instances come only from fromBundle or
 * Builder.build, and each path either stores all six keys with non-null values or throws. The
 * getters, equals, hashCode and toString therefore always find a full map.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class TopupThreeDSecureFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by the argument names. Every method here looks values up by these literal keys,
   * so renaming one in a single place makes that value read back as absent.
   */
  private final HashMap arguments = new HashMap();
  /**
   * Starts empty; only fromBundle calls it, and fromBundle either fills all six keys or throws
   * before handing the object out.
   */
  private TopupThreeDSecureFragmentArgs() {
  }

  /**
   * Reached only through Builder.build; putAll copies the entries into this instance's own map, so
   * later changes to the Builder leave the built instance as it was.
   */
  @SuppressWarnings("unchecked")
  private TopupThreeDSecureFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Checks the six keys in a fixed order, paReq first and errorUrl last, and throws
   * IllegalArgumentException at the first failure, so a bundle lacking both md and acsUrl reports
   * only md.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static TopupThreeDSecureFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TopupThreeDSecureFragmentArgs __result = new TopupThreeDSecureFragmentArgs();
    // Set before any value is read so unparcelling resolves against this class's loader.
    bundle.setClassLoader(TopupThreeDSecureFragmentArgs.class.getClassLoader());
    // An absent key and a key present with a null value fail with different messages: "missing"
    // for the first, "non-null" for the second.
    if (bundle.containsKey("paReq")) {
      String paReq;
      paReq = bundle.getString("paReq");
      if (paReq == null) {
        throw new IllegalArgumentException("Argument \"paReq\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("paReq", paReq);
    } else {
      throw new IllegalArgumentException("Required argument \"paReq\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("termUrl")) {
      String termUrl;
      termUrl = bundle.getString("termUrl");
      if (termUrl == null) {
        throw new IllegalArgumentException("Argument \"termUrl\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("termUrl", termUrl);
    } else {
      throw new IllegalArgumentException("Required argument \"termUrl\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("md")) {
      String md;
      md = bundle.getString("md");
      if (md == null) {
        throw new IllegalArgumentException("Argument \"md\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("md", md);
    } else {
      throw new IllegalArgumentException("Required argument \"md\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("acsUrl")) {
      String acsUrl;
      acsUrl = bundle.getString("acsUrl");
      if (acsUrl == null) {
        throw new IllegalArgumentException("Argument \"acsUrl\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("acsUrl", acsUrl);
    } else {
      throw new IllegalArgumentException("Required argument \"acsUrl\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("successUrl")) {
      String successUrl;
      successUrl = bundle.getString("successUrl");
      if (successUrl == null) {
        throw new IllegalArgumentException("Argument \"successUrl\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("successUrl", successUrl);
    } else {
      throw new IllegalArgumentException("Required argument \"successUrl\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("errorUrl")) {
      String errorUrl;
      errorUrl = bundle.getString("errorUrl");
      if (errorUrl == null) {
        throw new IllegalArgumentException("Argument \"errorUrl\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("errorUrl", errorUrl);
    } else {
      throw new IllegalArgumentException("Required argument \"errorUrl\" is missing and does not have an android:defaultValue");
    }
    // Reaching here means all six keys hold non-null strings.
    return __result;
  }

  /**
   * Looks the value up by key; for any instance from fromBundle or Builder.build the key is
   * present, so the result is non-null as annotated.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public String getPaReq() {
    return (String) arguments.get("paReq");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getTermUrl() {
    return (String) arguments.get("termUrl");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getMd() {
    return (String) arguments.get("md");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getAcsUrl() {
    return (String) arguments.get("acsUrl");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getSuccessUrl() {
    return (String) arguments.get("successUrl");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getErrorUrl() {
    return (String) arguments.get("errorUrl");
  }

  /**
   * Creates a new Bundle on every call and writes only keys found in the map. Since every instance
   * has all six, the bundle has six string entries that fromBundle accepts unchanged.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("paReq")) {
      String paReq = (String) arguments.get("paReq");
      __result.putString("paReq", paReq);
    }
    if (arguments.containsKey("termUrl")) {
      String termUrl = (String) arguments.get("termUrl");
      __result.putString("termUrl", termUrl);
    }
    if (arguments.containsKey("md")) {
      String md = (String) arguments.get("md");
      __result.putString("md", md);
    }
    if (arguments.containsKey("acsUrl")) {
      String acsUrl = (String) arguments.get("acsUrl");
      __result.putString("acsUrl", acsUrl);
    }
    if (arguments.containsKey("successUrl")) {
      String successUrl = (String) arguments.get("successUrl");
      __result.putString("successUrl", successUrl);
    }
    if (arguments.containsKey("errorUrl")) {
      String errorUrl = (String) arguments.get("errorUrl");
      __result.putString("errorUrl", errorUrl);
    }
    return __result;
  }

  /**
   * Equal only when both objects are of exactly this class and, key by key, both hold or both lack
   * the key and the values match by String.equals.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    TopupThreeDSecureFragmentArgs that = (TopupThreeDSecureFragmentArgs) object;
    // Presence is checked first because get alone cannot tell an absent key from one mapped to
    // null.
    if (arguments.containsKey("paReq") != that.arguments.containsKey("paReq")) {
      return false;
    }
    // Null-safe value check: two nulls are equal, a null and a non-null are not.
    if (getPaReq() != null ? !getPaReq().equals(that.getPaReq()) : that.getPaReq() != null) {
      return false;
    }
    if (arguments.containsKey("termUrl") != that.arguments.containsKey("termUrl")) {
      return false;
    }
    if (getTermUrl() != null ? !getTermUrl().equals(that.getTermUrl()) : that.getTermUrl() != null) {
      return false;
    }
    if (arguments.containsKey("md") != that.arguments.containsKey("md")) {
      return false;
    }
    if (getMd() != null ? !getMd().equals(that.getMd()) : that.getMd() != null) {
      return false;
    }
    if (arguments.containsKey("acsUrl") != that.arguments.containsKey("acsUrl")) {
      return false;
    }
    if (getAcsUrl() != null ? !getAcsUrl().equals(that.getAcsUrl()) : that.getAcsUrl() != null) {
      return false;
    }
    if (arguments.containsKey("successUrl") != that.arguments.containsKey("successUrl")) {
      return false;
    }
    if (getSuccessUrl() != null ? !getSuccessUrl().equals(that.getSuccessUrl()) : that.getSuccessUrl() != null) {
      return false;
    }
    if (arguments.containsKey("errorUrl") != that.arguments.containsKey("errorUrl")) {
      return false;
    }
    if (getErrorUrl() != null ? !getErrorUrl().equals(that.getErrorUrl()) : that.getErrorUrl() != null) {
      return false;
    }
    return true;
  }

  /**
   * Combines the six values in order with multiplier 31, starting from 1 and using 0 for null,
   * giving 31^6 + 31^5*h1 + ... + h6, where 31^6 is 887503681 and 31^5 is 28629151. Overflow wraps
   * in int arithmetic, and reordering values usually changes the result. It uses the same values
   * equals compares, so equal instances hash alike.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getPaReq() != null ? getPaReq().hashCode() : 0);
    result = 31 * result + (getTermUrl() != null ? getTermUrl().hashCode() : 0);
    result = 31 * result + (getMd() != null ? getMd().hashCode() : 0);
    result = 31 * result + (getAcsUrl() != null ? getAcsUrl().hashCode() : 0);
    result = 31 * result + (getSuccessUrl() != null ? getSuccessUrl().hashCode() : 0);
    result = 31 * result + (getErrorUrl() != null ? getErrorUrl().hashCode() : 0);
    return result;
  }

  /**
   * Prints all six values in the same order as the getters.
   */
  @Override
  public String toString() {
    return "TopupThreeDSecureFragmentArgs{"
        + "paReq=" + getPaReq()
        + ", termUrl=" + getTermUrl()
        + ", md=" + getMd()
        + ", acsUrl=" + getAcsUrl()
        + ", successUrl=" + getSuccessUrl()
        + ", errorUrl=" + getErrorUrl()
        + "}";
  }

  /**
   * Mutable collector for the six arguments, with a map separate from any built instance. Because
   * build copies it, a single Builder can produce several instances that differ by the setter
   * calls made between builds.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Validates and stores the arguments in parameter order; a null throws before the Builder is
     * returned, so a caller never holds one with fewer than six keys.
     */
    public Builder(@NonNull String paReq, @NonNull String termUrl, @NonNull String md,
        @NonNull String acsUrl, @NonNull String successUrl, @NonNull String errorUrl) {
      if (paReq == null) {
        throw new IllegalArgumentException("Argument \"paReq\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("paReq", paReq);
      if (termUrl == null) {
        throw new IllegalArgumentException("Argument \"termUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("termUrl", termUrl);
      if (md == null) {
        throw new IllegalArgumentException("Argument \"md\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("md", md);
      if (acsUrl == null) {
        throw new IllegalArgumentException("Argument \"acsUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("acsUrl", acsUrl);
      if (successUrl == null) {
        throw new IllegalArgumentException("Argument \"successUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("successUrl", successUrl);
      if (errorUrl == null) {
        throw new IllegalArgumentException("Argument \"errorUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("errorUrl", errorUrl);
    }

    /**
     * Starts from a copy of an existing instance's entries so values can be changed without
     * affecting that instance.
     */
    public Builder(@NonNull TopupThreeDSecureFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Returns a new instance over a copy of the current map; the Builder can keep being changed
     * and built again.
     */
    @NonNull
    public TopupThreeDSecureFragmentArgs build() {
      TopupThreeDSecureFragmentArgs result = new TopupThreeDSecureFragmentArgs(arguments);
      return result;
    }

    /**
     * Each setter throws IllegalArgumentException on null, overwrites the earlier value for its
     * key and returns this Builder for chaining.
     */
    @NonNull
    public Builder setPaReq(@NonNull String paReq) {
      if (paReq == null) {
        throw new IllegalArgumentException("Argument \"paReq\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("paReq", paReq);
      return this;
    }

    @NonNull
    public Builder setTermUrl(@NonNull String termUrl) {
      if (termUrl == null) {
        throw new IllegalArgumentException("Argument \"termUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("termUrl", termUrl);
      return this;
    }

    @NonNull
    public Builder setMd(@NonNull String md) {
      if (md == null) {
        throw new IllegalArgumentException("Argument \"md\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("md", md);
      return this;
    }

    @NonNull
    public Builder setAcsUrl(@NonNull String acsUrl) {
      if (acsUrl == null) {
        throw new IllegalArgumentException("Argument \"acsUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("acsUrl", acsUrl);
      return this;
    }

    @NonNull
    public Builder setSuccessUrl(@NonNull String successUrl) {
      if (successUrl == null) {
        throw new IllegalArgumentException("Argument \"successUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("successUrl", successUrl);
      return this;
    }

    @NonNull
    public Builder setErrorUrl(@NonNull String errorUrl) {
      if (errorUrl == null) {
        throw new IllegalArgumentException("Argument \"errorUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("errorUrl", errorUrl);
      return this;
    }

    /**
     * These getters read the Builder's live map, so they show every setter call made since
     * construction.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public String getPaReq() {
      return (String) arguments.get("paReq");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTermUrl() {
      return (String) arguments.get("termUrl");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getMd() {
      return (String) arguments.get("md");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getAcsUrl() {
      return (String) arguments.get("acsUrl");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getSuccessUrl() {
      return (String) arguments.get("successUrl");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getErrorUrl() {
      return (String) arguments.get("errorUrl");
    }
  }
}
