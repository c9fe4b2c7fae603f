/*
 * Builds the navigation actions that start at topupFragment: one argument-free action to
 * selectCardFragment and three classes that carry String arguments. Each argument class keeps its
 * values in a private map. A private constructor fills and null-checks that map, and only the
 * matching static factory reaches it. Chainable setters may change the values afterwards. Once an
 * instance is handed to the navigation controller, getActionId selects the destination and
 * getArguments copies the map into a Bundle under the same key strings. Equality, hashing and
 * toString all derive from the stored arguments plus the action id.
 */
package org.dorvorix.core.clean.feature.ui.topup;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import org.dorvorix.core.R;

/**
 * Holds only static factories and nested action classes, and its private constructor keeps it from
 * being instantiated. The factories are the only way to obtain the nested classes, because their
 * constructors are private too.
 */
@SuppressWarnings("unused")
public class TopupFragmentDirections {
  private TopupFragmentDirections() {
  }

  /**
   * Requires all six strings up front because the constructor rejects a null for any of them. The
   * returned object can still be adjusted with its setters before navigation.
   */
  @NonNull
  public static ActionTopupFragmentToTopupThreeDSecureFragment actionTopupFragmentToTopupThreeDSecureFragment(
      @NonNull String paReq, @NonNull String termUrl, @NonNull String md,
      @NonNull String acsUrl, @NonNull String successUrl, @NonNull String errorUrl) {
    return new ActionTopupFragmentToTopupThreeDSecureFragment(paReq, termUrl, md, acsUrl, successUrl, errorUrl);
  }

  /**
   * Builds the five-argument action. Parameter order must match the constructor's, because all
   * five are Strings and swapping two would compile yet store values under the wrong keys.
   */
  @NonNull
  public static ActionTopupFragmentToTopupMoneySendThreeDSecureFragment actionTopupFragmentToTopupMoneySendThreeDSecureFragment(
      @NonNull String tdsCallbackExitUrl, @NonNull String tdsMethodContent, @NonNull String xid,
      @NonNull String cvv, @NonNull String dstAccountId) {
    return new ActionTopupFragmentToTopupMoneySendThreeDSecureFragment(tdsCallbackExitUrl, tdsMethodContent, xid, cvv, dstAccountId);
  }

  /**
   * Takes ecardUrl before returnUrl. As both are Strings, a swapped call is not caught by the
   * compiler.
   */
  @NonNull
  public static ActionTopupFragmentToQuickPayTopupFragment actionTopupFragmentToQuickPayTopupFragment(
      @NonNull String ecardUrl, @NonNull String returnUrl) {
    return new ActionTopupFragmentToQuickPayTopupFragment(ecardUrl, returnUrl);
  }

  /**
   * Returns an ActionOnlyNavDirections, so the destination receives an empty argument Bundle and
   * nothing needs to be checked here.
   */
  @NonNull
  public static NavDirections actionTopupFragmentToSelectCardFragment() {
    return new ActionOnlyNavDirections(R.id.action_topupFragment_to_selectCardFragment);
  }

  /**
   * Carries six String arguments for the action to topupThreeDSecureFragment. After construction
   * every key is present with a non-null value, and each setter keeps that invariant. That is why
   * the getters can promise non-null results.
   */
  public static class ActionTopupFragmentToTopupThreeDSecureFragment implements NavDirections {
    /**
     * Raw map from argument name to String value, shared by the constructor, setters, getters,
     * getArguments, equals and hashCode. Each key string appears literally in all of those places,
     * so renaming an argument means changing every occurrence or values silently go missing.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Validates and stores the arguments one at a time in parameter order. If any is null it
     * throws, and the partly filled object is discarded, never returned.
     */
    private ActionTopupFragmentToTopupThreeDSecureFragment(@NonNull String paReq,
        @NonNull String termUrl, @NonNull String md, @NonNull String acsUrl,
        @NonNull String successUrl, @NonNull String errorUrl) {
      // The @NonNull annotations are not enforced at runtime, so this explicit check is what
      // actually stops a null. A Java caller passing null for paReq gets an
      // IllegalArgumentException naming that argument.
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
     * Replaces the stored paReq, since HashMap.put overwrites the existing key, and returns this
     * so calls can be chained. A null is rejected before the map changes, so the old value
     * survives a failed call.
     */
    @NonNull
    public ActionTopupFragmentToTopupThreeDSecureFragment setPaReq(@NonNull String paReq) {
      if (paReq == null) {
        throw new IllegalArgumentException("Argument \"paReq\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("paReq", paReq);
      return this;
    }

    @NonNull
    public ActionTopupFragmentToTopupThreeDSecureFragment setTermUrl(@NonNull String termUrl) {
      if (termUrl == null) {
        throw new IllegalArgumentException("Argument \"termUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("termUrl", termUrl);
      return this;
    }

    @NonNull
    public ActionTopupFragmentToTopupThreeDSecureFragment setMd(@NonNull String md) {
      if (md == null) {
        throw new IllegalArgumentException("Argument \"md\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("md", md);
      return this;
    }

    @NonNull
    public ActionTopupFragmentToTopupThreeDSecureFragment setAcsUrl(@NonNull String acsUrl) {
      if (acsUrl == null) {
        throw new IllegalArgumentException("Argument \"acsUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("acsUrl", acsUrl);
      return this;
    }

    @NonNull
    public ActionTopupFragmentToTopupThreeDSecureFragment setSuccessUrl(@NonNull String successUrl) {
      if (successUrl == null) {
        throw new IllegalArgumentException("Argument \"successUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("successUrl", successUrl);
      return this;
    }

    @NonNull
    public ActionTopupFragmentToTopupThreeDSecureFragment setErrorUrl(@NonNull String errorUrl) {
      if (errorUrl == null) {
        throw new IllegalArgumentException("Argument \"errorUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("errorUrl", errorUrl);
      return this;
    }

    /**
     * Copies each present map entry into a fresh Bundle with putString under the same key. A new
     * Bundle is built on every call, so later setter calls show up in the next call's result but
     * not in a Bundle already returned.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Guarded by containsKey so only stored arguments are written. Given the constructor's
      // checks, all six keys are present on every instance.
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

    @Override
    @IdRes
    public int getActionId() {
      // Names the navigation action for this class. It is also mixed into equals and hashCode, so
      // two objects with equal arguments but different action ids are told apart.
      return R.id.action_topupFragment_to_topupThreeDSecureFragment;
    }

    /**
     * Casts the raw map value back to String, which is why unchecked warnings are suppressed. The
     * value is non-null because both the constructor and setPaReq refuse null for this key.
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
     * Uses getClass rather than instanceof, so only objects of exactly this class can be equal. It
     * then compares, field by field, whether each key is present and whether its value matches,
     * returning false at the first difference, and finally compares action ids.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionTopupFragmentToTopupThreeDSecureFragment that = (ActionTopupFragmentToTopupThreeDSecureFragment) object;
      // Presence is compared before value, so a missing key and a stored key are never treated as
      // the same even though both would make the getter's result comparable.
      if (arguments.containsKey("paReq") != that.arguments.containsKey("paReq")) {
        return false;
      }
      // Null-safe comparison: two nulls count as equal, and otherwise String.equals decides.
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
      // Checked last. Every instance of this class returns the same constant here, so this test
      // only matters if getActionId is changed.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Folds the fields in declaration order as result = 31 * result + fieldHash, starting from 1.
     * A null adds 0, and the action id is added last without hashing. Overflow wraps in int
     * arithmetic, so negative results are normal. Because equals compares exactly these values,
     * equal objects always get equal hashes.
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
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Prints the action id, then each argument by its getter in declaration order, in the form
     * ClassName(actionId=N){paReq=..., termUrl=..., ...}.
     */
    @Override
    public String toString() {
      return "ActionTopupFragmentToTopupThreeDSecureFragment(actionId=" + getActionId() + "){"
          + "paReq=" + getPaReq()
          + ", termUrl=" + getTermUrl()
          + ", md=" + getMd()
          + ", acsUrl=" + getAcsUrl()
          + ", successUrl=" + getSuccessUrl()
          + ", errorUrl=" + getErrorUrl()
          + "}";
    }
  }

  /**
   * Carries five String arguments for the action to topupMoneySendThreeDSecureFragment, with the
   * same invariant as the class above. Every key is set and non-null from construction on, and the
   * setters keep it so.
   */
  public static class ActionTopupFragmentToTopupMoneySendThreeDSecureFragment implements NavDirections {
    /**
     * Map from argument name to String value. Its key strings must stay identical across the
     * constructor, setters, getters, getArguments and equals.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Checks and stores each argument in order. A null at any position throws
     * IllegalArgumentException, and no instance is returned.
     */
    private ActionTopupFragmentToTopupMoneySendThreeDSecureFragment(
        @NonNull String tdsCallbackExitUrl, @NonNull String tdsMethodContent, @NonNull String xid,
        @NonNull String cvv, @NonNull String dstAccountId) {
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
     * Overwrites tdsCallbackExitUrl and returns this for chaining. A null is refused before the
     * map is touched.
     */
    @NonNull
    public ActionTopupFragmentToTopupMoneySendThreeDSecureFragment setTdsCallbackExitUrl(
        @NonNull String tdsCallbackExitUrl) {
      if (tdsCallbackExitUrl == null) {
        throw new IllegalArgumentException("Argument \"tdsCallbackExitUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tdsCallbackExitUrl", tdsCallbackExitUrl);
      return this;
    }

    @NonNull
    public ActionTopupFragmentToTopupMoneySendThreeDSecureFragment setTdsMethodContent(
        @NonNull String tdsMethodContent) {
      if (tdsMethodContent == null) {
        throw new IllegalArgumentException("Argument \"tdsMethodContent\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tdsMethodContent", tdsMethodContent);
      return this;
    }

    @NonNull
    public ActionTopupFragmentToTopupMoneySendThreeDSecureFragment setXid(@NonNull String xid) {
      if (xid == null) {
        throw new IllegalArgumentException("Argument \"xid\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("xid", xid);
      return this;
    }

    @NonNull
    public ActionTopupFragmentToTopupMoneySendThreeDSecureFragment setCvv(@NonNull String cvv) {
      if (cvv == null) {
        throw new IllegalArgumentException("Argument \"cvv\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("cvv", cvv);
      return this;
    }

    @NonNull
    public ActionTopupFragmentToTopupMoneySendThreeDSecureFragment setDstAccountId(
        @NonNull String dstAccountId) {
      if (dstAccountId == null) {
        throw new IllegalArgumentException("Argument \"dstAccountId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("dstAccountId", dstAccountId);
      return this;
    }

    /**
     * Builds a new Bundle on each call, putting every stored argument as a String under its own
     * key name.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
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

    @Override
    @IdRes
    public int getActionId() {
      // Fixed action id for this class, also used by equals, hashCode and toString.
      return R.id.action_topupFragment_to_topupMoneySendThreeDSecureFragment;
    }

    /**
     * The cast is unchecked because the map is raw. The result is non-null since no path stores
     * null under this key.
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
     * Same scheme as the other argument classes: identity shortcut, exact class match, then
     * presence and value of each of the five keys, then the action id.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionTopupFragmentToTopupMoneySendThreeDSecureFragment that = (ActionTopupFragmentToTopupMoneySendThreeDSecureFragment) object;
      if (arguments.containsKey("tdsCallbackExitUrl") != that.arguments.containsKey("tdsCallbackExitUrl")) {
        return false;
      }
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Starts at 1 and applies 31 * result + hash for each of the five arguments in order, then
     * adds the action id. Reordering these lines changes hashes but keeps them consistent with
     * equals.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getTdsCallbackExitUrl() != null ? getTdsCallbackExitUrl().hashCode() : 0);
      result = 31 * result + (getTdsMethodContent() != null ? getTdsMethodContent().hashCode() : 0);
      result = 31 * result + (getXid() != null ? getXid().hashCode() : 0);
      result = 31 * result + (getCvv() != null ? getCvv().hashCode() : 0);
      result = 31 * result + (getDstAccountId() != null ? getDstAccountId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Lists the action id and the five arguments in declaration order, each read through its
     * getter.
     */
    @Override
    public String toString() {
      return "ActionTopupFragmentToTopupMoneySendThreeDSecureFragment(actionId=" + getActionId() + "){"
          + "tdsCallbackExitUrl=" + getTdsCallbackExitUrl()
          + ", tdsMethodContent=" + getTdsMethodContent()
          + ", xid=" + getXid()
          + ", cvv=" + getCvv()
          + ", dstAccountId=" + getDstAccountId()
          + "}";
    }
  }

  /**
   * Carries two String arguments for the action to quickPayTopupFragment. Both are set and
   * non-null from construction on.
   */
  public static class ActionTopupFragmentToQuickPayTopupFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * ecardUrl is checked and stored before returnUrl is examined. A call with a valid ecardUrl
     * and a null returnUrl therefore throws on the second check and returns no instance.
     */
    private ActionTopupFragmentToQuickPayTopupFragment(@NonNull String ecardUrl,
        @NonNull String returnUrl) {
      if (ecardUrl == null) {
        throw new IllegalArgumentException("Argument \"ecardUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("ecardUrl", ecardUrl);
      if (returnUrl == null) {
        throw new IllegalArgumentException("Argument \"returnUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("returnUrl", returnUrl);
    }

    /**
     * Replaces ecardUrl and returns this. Null is rejected with the old value left in place.
     */
    @NonNull
    public ActionTopupFragmentToQuickPayTopupFragment setEcardUrl(@NonNull String ecardUrl) {
      if (ecardUrl == null) {
        throw new IllegalArgumentException("Argument \"ecardUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("ecardUrl", ecardUrl);
      return this;
    }

    @NonNull
    public ActionTopupFragmentToQuickPayTopupFragment setReturnUrl(@NonNull String returnUrl) {
      if (returnUrl == null) {
        throw new IllegalArgumentException("Argument \"returnUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("returnUrl", returnUrl);
      return this;
    }

    /**
     * Writes ecardUrl and then returnUrl into a new Bundle with putString under those exact keys.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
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
    @IdRes
    public int getActionId() {
      // Action id for this class, compared in equals and added last in hashCode.
      return R.id.action_topupFragment_to_quickPayTopupFragment;
    }

    /**
     * Unchecked cast from the raw map. The value is never null because both the constructor and
     * the setter refuse null.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public String getEcardUrl() {
      return (String) arguments.get("ecardUrl");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getReturnUrl() {
      return (String) arguments.get("returnUrl");
    }

    /**
     * Equal only to another instance of exactly this class with the same presence and values for
     * both keys and the same action id.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionTopupFragmentToQuickPayTopupFragment that = (ActionTopupFragmentToQuickPayTopupFragment) object;
      if (arguments.containsKey("ecardUrl") != that.arguments.containsKey("ecardUrl")) {
        return false;
      }
      if (getEcardUrl() != null ? !getEcardUrl().equals(that.getEcardUrl()) : that.getEcardUrl() != null) {
        return false;
      }
      if (arguments.containsKey("returnUrl") != that.arguments.containsKey("returnUrl")) {
        return false;
      }
      if (getReturnUrl() != null ? !getReturnUrl().equals(that.getReturnUrl()) : that.getReturnUrl() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Example with ecardUrl "a" (hash 97), returnUrl "b" (hash 98) and an action id of 5: 31 * 1 +
     * 97 = 128, 31 * 128 + 98 = 4066, 31 * 4066 + 5 = 126051.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getEcardUrl() != null ? getEcardUrl().hashCode() : 0);
      result = 31 * result + (getReturnUrl() != null ? getReturnUrl().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Produces ActionTopupFragmentToQuickPayTopupFragment(actionId=N){ecardUrl=...,
     * returnUrl=...}. With ecardUrl "a" and returnUrl "b", the braces read {ecardUrl=a,
     * returnUrl=b}.
     */
    @Override
    public String toString() {
      return "ActionTopupFragmentToQuickPayTopupFragment(actionId=" + getActionId() + "){"
          + "ecardUrl=" + getEcardUrl()
          + ", returnUrl=" + getReturnUrl()
          + "}";
    }
  }
}
