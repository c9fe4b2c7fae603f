/*
 * Carries five required string arguments for a destination between an Android Bundle and typed
 * getters. fromBundle checks each value and copies it into the private map. The Builder collects
 * the same five keys when going the other way, and toBundle writes them back under the same key
 * strings, so a bundle made by toBundle reads back through fromBundle. Every instance comes from
 * fromBundle or from Builder.build, and both paths either fill all five keys with non-null values
 * or throw. The getters, equals, hashCode and toString therefore always see a complete map.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class TopupNativeThreeDSecureFragmentArgs implements NavArgs {
  /**
   * Raw map from argument key to its String value. The key strings must match those used in
   * fromBundle, toBundle and the Builder, or a value written under one name reads back as absent.
   */
  private final HashMap arguments = new HashMap();
  /**
   * Starts empty; only fromBundle calls it, and fromBundle either fills all five keys or throws
   * before returning the object.
   */
  private TopupNativeThreeDSecureFragmentArgs() {
  }

  /**
   * Used only by Builder.build; putAll copies the entries into this object's own map, so later
   * setter calls on the same Builder do not change an instance already built.
   */
  @SuppressWarnings("unchecked")
  private TopupNativeThreeDSecureFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Reads the five keys in a fixed order, tdsCallbackExitUrl first and dstAccountId last, and
   * throws IllegalArgumentException at the first one that fails, so a bundle lacking both xid and
   * cvv reports only xid.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static TopupNativeThreeDSecureFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TopupNativeThreeDSecureFragmentArgs __result = new TopupNativeThreeDSecureFragmentArgs();
    // Set before any read so that values unparcelled from the bundle resolve against this class's
    // loader.
    bundle.setClassLoader(TopupNativeThreeDSecureFragmentArgs.class.getClassLoader());
    // Two failures are kept apart: an absent key gives the "missing" message, while a key that is
    // present but holds null, as putString(key, null) leaves it, gives the "non-null" message.
    if (bundle.containsKey("tdsCallbackExitUrl")) {
      String tdsCallbackExitUrl;
      tdsCallbackExitUrl = bundle.getString("tdsCallbackExitUrl");
      if (tdsCallbackExitUrl == null) {
        throw new IllegalArgumentException("Argument \"tdsCallbackExitUrl\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("tdsCallbackExitUrl", tdsCallbackExitUrl);
    } else {
      throw new IllegalArgumentException("Required argument \"tdsCallbackExitUrl\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("tdsMethodContent")) {
      String tdsMethodContent;
      tdsMethodContent = bundle.getString("tdsMethodContent");
      if (tdsMethodContent == null) {
        throw new IllegalArgumentException("Argument \"tdsMethodContent\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("tdsMethodContent", tdsMethodContent);
    } else {
      throw new IllegalArgumentException("Required argument \"tdsMethodContent\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("xid")) {
      String xid;
      xid = bundle.getString("xid");
      if (xid == null) {
        throw new IllegalArgumentException("Argument \"xid\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("xid", xid);
    } else {
      throw new IllegalArgumentException("Required argument \"xid\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("cvv")) {
      String cvv;
      cvv = bundle.getString("cvv");
      if (cvv == null) {
        throw new IllegalArgumentException("Argument \"cvv\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("cvv", cvv);
    } else {
      throw new IllegalArgumentException("Required argument \"cvv\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("dstAccountId")) {
      String dstAccountId;
      dstAccountId = bundle.getString("dstAccountId");
      if (dstAccountId == null) {
        throw new IllegalArgumentException("Argument \"dstAccountId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("dstAccountId", dstAccountId);
    } else {
      throw new IllegalArgumentException("Required argument \"dstAccountId\" is missing and does not have an android:defaultValue");
    }
    // Reaching here means all five keys hold non-null strings.
    return __result;
  }

  /**
   * Returns the stored value by key; for any instance from fromBundle or Builder.build the key is
   * present, so the result is non-null as annotated.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public String getTdsCallbackExitUrl() {
    return (String) arguments.get("tdsCallbackExitUrl");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getTdsMethodContent() {
    return (String) arguments.get("tdsMethodContent");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getXid() {
    return (String) arguments.get("xid");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getCvv() {
    return (String) arguments.get("cvv");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getDstAccountId() {
    return (String) arguments.get("dstAccountId");
  }

  /**
   * Builds a fresh Bundle on each call, writing only keys present in the map; since every instance
   * holds all five, the result has five string entries and passes the checks in fromBundle.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("tdsCallbackExitUrl")) {
      String tdsCallbackExitUrl = (String) arguments.get("tdsCallbackExitUrl");
      __result.putString("tdsCallbackExitUrl", tdsCallbackExitUrl);
    }
    if (arguments.containsKey("tdsMethodContent")) {
      String tdsMethodContent = (String) arguments.get("tdsMethodContent");
      __result.putString("tdsMethodContent", tdsMethodContent);
    }
    if (arguments.containsKey("xid")) {
      String xid = (String) arguments.get("xid");
      __result.putString("xid", xid);
    }
    if (arguments.containsKey("cvv")) {
      String cvv = (String) arguments.get("cvv");
      __result.putString("cvv", cvv);
    }
    if (arguments.containsKey("dstAccountId")) {
      String dstAccountId = (String) arguments.get("dstAccountId");
      __result.putString("dstAccountId", dstAccountId);
    }
    return __result;
  }

  /**
   * Equal only when both objects are of exactly this class and, for each of the five keys, both
   * hold it or both lack it and the values match by String.equals.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    TopupNativeThreeDSecureFragmentArgs that = (TopupNativeThreeDSecureFragmentArgs) object;
    // Presence is compared before the value because get returns null for an absent key as well as
    // for a key mapped to null.
    if (arguments.containsKey("tdsCallbackExitUrl") != that.arguments.containsKey("tdsCallbackExitUrl")) {
      return false;
    }
    // Null-safe comparison: two nulls count as equal, a null and a non-null as unequal.
    if (getTdsCallbackExitUrl() != null ? !getTdsCallbackExitUrl().equals(that.getTdsCallbackExitUrl()) : that.getTdsCallbackExitUrl() != null) {
      return false;
    }
    if (arguments.containsKey("tdsMethodContent") != that.arguments.containsKey("tdsMethodContent")) {
      return false;
    }
    if (getTdsMethodContent() != null ? !getTdsMethodContent().equals(that.getTdsMethodContent()) : that.getTdsMethodContent() != null) {
      return false;
    }
    if (arguments.containsKey("xid") != that.arguments.containsKey("xid")) {
      return false;
    }
    if (getXid() != null ? !getXid().equals(that.getXid()) : that.getXid() != null) {
      return false;
    }
    if (arguments.containsKey("cvv") != that.arguments.containsKey("cvv")) {
      return false;
    }
    if (getCvv() != null ? !getCvv().equals(that.getCvv()) : that.getCvv() != null) {
      return false;
    }
    if (arguments.containsKey("dstAccountId") != that.arguments.containsKey("dstAccountId")) {
      return false;
    }
    if (getDstAccountId() != null ? !getDstAccountId().equals(that.getDstAccountId()) : that.getDstAccountId() != null) {
      return false;
    }
    return true;
  }

  /**
   * Folds the five values in order with multiplier 31, starting from 1 and using 0 for null,
   * giving 31^5 + 31^4*h1 + 31^3*h2 + 31^2*h3 + 31*h4 + h5, that is 28629151 + 923521*h1 + and so
   * on. Int arithmetic wraps on overflow, and swapping two values usually changes the result. It
   * reads the same values equals compares, so equal instances share a hash.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getTdsCallbackExitUrl() != null ? getTdsCallbackExitUrl().hashCode() : 0);
    result = 31 * result + (getTdsMethodContent() != null ? getTdsMethodContent().hashCode() : 0);
    result = 31 * result + (getXid() != null ? getXid().hashCode() : 0);
    result = 31 * result + (getCvv() != null ? getCvv().hashCode() : 0);
    result = 31 * result + (getDstAccountId() != null ? getDstAccountId().hashCode() : 0);
    return result;
  }

  /**
   * Lists all five values in the same order as the getters.
   */
  @Override
  public String toString() {
    return "TopupNativeThreeDSecureFragmentArgs{"
        + "tdsCallbackExitUrl=" + getTdsCallbackExitUrl()
        + ", tdsMethodContent=" + getTdsMethodContent()
        + ", xid=" + getXid()
        + ", cvv=" + getCvv()
        + ", dstAccountId=" + getDstAccountId()
        + "}";
  }

  /**
   * Mutable collector for the five arguments with its own map. Because build copies that map, one
   * Builder can produce several instances that differ by setter calls made between builds.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Checks and stores the arguments in parameter order; a null throws before the Builder is
     * returned, so no caller ever holds a Builder with fewer than five keys.
     */
    public Builder(@NonNull String tdsCallbackExitUrl, @NonNull String tdsMethodContent,
        @NonNull String xid, @NonNull String cvv, @NonNull String dstAccountId) {
      if (tdsCallbackExitUrl == null) {
        throw new IllegalArgumentException("Argument \"tdsCallbackExitUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tdsCallbackExitUrl", tdsCallbackExitUrl);
      if (tdsMethodContent == null) {
        throw new IllegalArgumentException("Argument \"tdsMethodContent\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tdsMethodContent", tdsMethodContent);
      if (xid == null) {
        throw new IllegalArgumentException("Argument \"xid\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("xid", xid);
      if (cvv == null) {
        throw new IllegalArgumentException("Argument \"cvv\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("cvv", cvv);
      if (dstAccountId == null) {
        throw new IllegalArgumentException("Argument \"dstAccountId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("dstAccountId", dstAccountId);
    }

    /**
     * Copies the entries of an existing instance so its values can be changed through the setters
     * without touching that instance.
     */
    public Builder(@NonNull TopupNativeThreeDSecureFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Returns a new instance holding a copy of the current map; the Builder stays usable
     * afterwards.
     */
    @NonNull
    public TopupNativeThreeDSecureFragmentArgs build() {
      TopupNativeThreeDSecureFragmentArgs result = new TopupNativeThreeDSecureFragmentArgs(arguments);
      return result;
    }

    /**
     * Each setter rejects null with IllegalArgumentException, replaces the previous value for its
     * key and returns this Builder so calls can be chained.
     */
    @NonNull
    public Builder setTdsCallbackExitUrl(@NonNull String tdsCallbackExitUrl) {
      if (tdsCallbackExitUrl == null) {
        throw new IllegalArgumentException("Argument \"tdsCallbackExitUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tdsCallbackExitUrl", tdsCallbackExitUrl);
      return this;
    }

    @NonNull
    public Builder setTdsMethodContent(@NonNull String tdsMethodContent) {
      if (tdsMethodContent == null) {
        throw new IllegalArgumentException("Argument \"tdsMethodContent\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tdsMethodContent", tdsMethodContent);
      return this;
    }

    @NonNull
    public Builder setXid(@NonNull String xid) {
      if (xid == null) {
        throw new IllegalArgumentException("Argument \"xid\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("xid", xid);
      return this;
    }

    @NonNull
    public Builder setCvv(@NonNull String cvv) {
      if (cvv == null) {
        throw new IllegalArgumentException("Argument \"cvv\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("cvv", cvv);
      return this;
    }

    @NonNull
    public Builder setDstAccountId(@NonNull String dstAccountId) {
      if (dstAccountId == null) {
        throw new IllegalArgumentException("Argument \"dstAccountId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("dstAccountId", dstAccountId);
      return this;
    }

    /**
     * These getters read the Builder's current map, so they reflect every setter call made since
     * construction.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public String getTdsCallbackExitUrl() {
      return (String) arguments.get("tdsCallbackExitUrl");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTdsMethodContent() {
      return (String) arguments.get("tdsMethodContent");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getXid() {
      return (String) arguments.get("xid");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCvv() {
      return (String) arguments.get("cvv");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getDstAccountId() {
      return (String) arguments.get("dstAccountId");
    }
  }
}
