/*
 * Builds NavDirections for actions leaving the account settings host, one static factory per
 * action, each returning a new action object. Each action keeps its arguments in a private map
 * filled by chained setters. getArguments turns that map into a Bundle, writing 0L or an empty
 * string for any argument never set, and getActionId names the navigation action. cardType is the
 * only argument with no default. equals and hashCode use the argument getters plus the action id.
 */
package org.dorvorix.core.clean.feature.ui.account.settings.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard;
import org.dorvorix.core.R;

/**
 * Actions from the account settings host (and its account, plastic and virtual tabs).
 */
public class AccountSettingsHostFragmentDirections {
  /**
   * Private, so the class only holds the static factories and the action types.
   */
  private AccountSettingsHostFragmentDirections() {
  }

  /**
   * Returns an action with no argument set. Its Bundle carries accountId 0, cardId 0, and empty
   * accountName and accountCurrencySymbol until the setters are called.
   */
  @NonNull
  public static ActionAccountSettingsHostFragmentToSecuritySettingsActivity actionAccountSettingsHostFragmentToSecuritySettingsActivity() {
    return new ActionAccountSettingsHostFragmentToSecuritySettingsActivity();
  }

  /**
   * Returns a new action whose accountId stays 0 until setAccountId is called.
   */
  @NonNull
  public static ActionAccountSettingsHostFragmentToGPaySettingsFragment actionAccountSettingsHostFragmentToGPaySettingsFragment() {
    return new ActionAccountSettingsHostFragmentToGPaySettingsFragment();
  }

  /**
   * Same single argument as the GPay settings action but a different class and action id, so the
   * two never compare equal.
   */
  @NonNull
  public static ActionAccountSettingsHostFragmentToAddToGPayFragment actionAccountSettingsHostFragmentToAddToGPayFragment() {
    return new ActionAccountSettingsHostFragmentToAddToGPayFragment();
  }

  /**
   * Only accountId is passed, 0 when unset. The action id is the one named after the tabs
   * fragment.
   */
  @NonNull
  public static ActionAccountSettingsTabsFragmentToCreateVirtualCardFragment actionAccountSettingsTabsFragmentToCreateVirtualCardFragment() {
    return new ActionAccountSettingsTabsFragmentToCreateVirtualCardFragment();
  }

  /**
   * Like the virtual card action: accountId only, defaulting to 0, and an action id named after
   * the tabs fragment.
   */
  @NonNull
  public static ActionAccountSettingsTabsFragmentToOrderPlasticCardFragment actionAccountSettingsTabsFragmentToOrderPlasticCardFragment() {
    return new ActionAccountSettingsTabsFragmentToOrderPlasticCardFragment();
  }

  /**
   * cardType is required, so the factory takes it instead of a setter; the constructor rejects
   * null.
   */
  @NonNull
  public static ActionAccountSettingsHostFragmentToChangeCardPinFragment actionAccountSettingsHostFragmentToChangeCardPinFragment(PaymentCard.Type cardType) {
    return new ActionAccountSettingsHostFragmentToChangeCardPinFragment(cardType);
  }

  /**
   * The ePIN action takes only cardId, no account.
   */
  @NonNull
  public static ActionAccountSettingsHostFragmentToChangeCardEPin actionAccountSettingsHostFragmentToChangeCardEPin() {
    return new ActionAccountSettingsHostFragmentToChangeCardEPin();
  }

  /**
   * accountId only, defaulting to 0.
   */
  @NonNull
  public static ActionAccountSettingsHostFragmentToReplaceVirtualCardFragment actionAccountSettingsHostFragmentToReplaceVirtualCardFragment() {
    return new ActionAccountSettingsHostFragmentToReplaceVirtualCardFragment();
  }

  /**
   * Four optional arguments, each stored in the map only once its setter runs.
   */
  public static class ActionAccountSettingsHostFragmentToSecuritySettingsActivity implements NavDirections {
    /**
     * Keys match the Bundle keys; values are boxed Long or String, as the setters store them.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionAccountSettingsHostFragmentToSecuritySettingsActivity() {
    }

    /**
     * Setters return this so they chain, e.g. factory().setAccountId(7).setCardId(3). A second
     * call for the same key overwrites the first.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public ActionAccountSettingsHostFragmentToSecuritySettingsActivity setAccountId(long accountId) {
      this.arguments.put("accountId", accountId);
      return this;
    }

    /**
     * A null name is stored as is. The key is then present, so getArguments writes null rather
     * than the empty default.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public ActionAccountSettingsHostFragmentToSecuritySettingsActivity setAccountName(String accountName) {
      this.arguments.put("accountName", accountName);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionAccountSettingsHostFragmentToSecuritySettingsActivity setAccountCurrencySymbol(String accountCurrencySymbol) {
      // The symbol is stored as given; when unset it goes out empty, like accountName.
      this.arguments.put("accountCurrencySymbol", accountCurrencySymbol);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionAccountSettingsHostFragmentToSecuritySettingsActivity setCardId(long cardId) {
      // cardId and accountId are independent; setting one leaves the other at its default.
      this.arguments.put("cardId", cardId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Every argument is written even when unset. For example, with only setCardId(3) the Bundle
      // holds accountId 0, empty accountName and accountCurrencySymbol, and cardId 3.
      Bundle __result = new Bundle();
      if (arguments.containsKey("accountId")) {
        long accountId = (long) arguments.get("accountId");
        __result.putLong("accountId", accountId);
      } else {
        __result.putLong("accountId", 0L);
      }
      if (arguments.containsKey("accountName")) {
        String accountName = (String) arguments.get("accountName");
        __result.putString("accountName", accountName);
      } else {
        __result.putString("accountName", "");
      }
      if (arguments.containsKey("accountCurrencySymbol")) {
        String accountCurrencySymbol = (String) arguments.get("accountCurrencySymbol");
        __result.putString("accountCurrencySymbol", accountCurrencySymbol);
      } else {
        __result.putString("accountCurrencySymbol", "");
      }
      if (arguments.containsKey("cardId")) {
        long cardId = (long) arguments.get("cardId");
        __result.putLong("cardId", cardId);
      } else {
        __result.putLong("cardId", 0L);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The id the navigation controller uses to find this action; it also takes part in equals
      // and hashCode.
      return R.id.action_accountSettingsHostFragment_to_securitySettingsActivity;
    }

    @SuppressWarnings("unchecked")
    public long getAccountId() {
      // Applies the same default as getArguments, so an unset id reads 0, the same as an explicit
      // setAccountId(0).
      return arguments.containsKey("accountId") ? (long) arguments.get("accountId") : 0L;
    }

    @SuppressWarnings("unchecked")
    public String getAccountName() {
      // Unset gives an empty string; a name explicitly set to null still gives null.
      return arguments.containsKey("accountName") ? (String) arguments.get("accountName") : "";
    }

    @SuppressWarnings("unchecked")
    public String getAccountCurrencySymbol() {
      return arguments.containsKey("accountCurrencySymbol") ? (String) arguments.get("accountCurrencySymbol") : "";
    }

    @SuppressWarnings("unchecked")
    public long getCardId() {
      return arguments.containsKey("cardId") ? (long) arguments.get("cardId") : 0L;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      // Getters are compared, not maps, so an unset accountId equals one set to 0.
      ActionAccountSettingsHostFragmentToSecuritySettingsActivity that = (ActionAccountSettingsHostFragmentToSecuritySettingsActivity) object;
      if (getAccountId() != that.getAccountId()) {
        return false;
      }
      // Null-aware compare: null matches only null. So a name set to null differs from an unset
      // one, which reads empty.
      if (getAccountName() != null ? !getAccountName().equals(that.getAccountName()) : that.getAccountName() != null) {
        return false;
      }
      if (getAccountCurrencySymbol() != null ? !getAccountCurrencySymbol().equals(that.getAccountCurrencySymbol()) : that.getAccountCurrencySymbol() != null) {
        return false;
      }
      if (getCardId() != that.getCardId()) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Each long is folded to an int by XORing its two 32-bit halves. For example, 1L << 32 and 1
      // both contribute 1.
      result = 31 * result + (int)(getAccountId() ^ (getAccountId() >>> 32));
      result = 31 * result + (getAccountName() != null ? getAccountName().hashCode() : 0);
      result = 31 * result + (getAccountCurrencySymbol() != null ? getAccountCurrencySymbol().hashCode() : 0);
      result = 31 * result + (int)(getCardId() ^ (getCardId() >>> 32));
      // The action id enters the hash last, matching its place in equals.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the action id and every argument, defaults included.
      return "ActionAccountSettingsHostFragmentToSecuritySettingsActivity(actionId=" + getActionId() + "){"
          + "accountId=" + getAccountId()
          + ", accountName=" + getAccountName()
          + ", accountCurrencySymbol=" + getAccountCurrencySymbol()
          + ", cardId=" + getCardId()
          + "}";
    }
  }

  /**
   * Only accountId, 0 when unset.
   */
  public static class ActionAccountSettingsHostFragmentToGPaySettingsFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionAccountSettingsHostFragmentToGPaySettingsFragment() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionAccountSettingsHostFragmentToGPaySettingsFragment setAccountId(long accountId) {
      // Overwrites any earlier accountId; repeated calls keep only the last.
      this.arguments.put("accountId", accountId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The else branch writes 0 instead of leaving the key out, so the Bundle always holds
      // accountId.
      if (arguments.containsKey("accountId")) {
        long accountId = (long) arguments.get("accountId");
        __result.putLong("accountId", accountId);
      } else {
        __result.putLong("accountId", 0L);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_accountSettingsHostFragment_to_gPaySettingsFragment;
    }

    @SuppressWarnings("unchecked")
    public long getAccountId() {
      // Same default as getArguments, so equals treats unset and 0 alike.
      return arguments.containsKey("accountId") ? (long) arguments.get("accountId") : 0L;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAccountSettingsHostFragmentToGPaySettingsFragment that = (ActionAccountSettingsHostFragmentToGPaySettingsFragment) object;
      if (getAccountId() != that.getAccountId()) {
        return false;
      }
      // Needs equal accountId and equal action ids; the class check above already rules out other
      // action types.
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // For example, accountId 5 gives 31 + 5 = 36, and the next line makes it 36 * 31 + actionId.
      result = 31 * result + (int)(getAccountId() ^ (getAccountId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAccountSettingsHostFragmentToGPaySettingsFragment(actionId=" + getActionId() + "){"
          + "accountId=" + getAccountId()
          + "}";
    }
  }

  /**
   * Same shape as the GPay settings action; only the class and the action id differ.
   */
  public static class ActionAccountSettingsHostFragmentToAddToGPayFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionAccountSettingsHostFragmentToAddToGPayFragment() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionAccountSettingsHostFragmentToAddToGPayFragment setAccountId(long accountId) {
      this.arguments.put("accountId", accountId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("accountId")) {
        long accountId = (long) arguments.get("accountId");
        __result.putLong("accountId", accountId);
      } else {
        // An unset accountId is sent as 0.
        __result.putLong("accountId", 0L);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_accountSettingsHostFragment_to_addToGPayFragment;
    }

    @SuppressWarnings("unchecked")
    public long getAccountId() {
      return arguments.containsKey("accountId") ? (long) arguments.get("accountId") : 0L;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAccountSettingsHostFragmentToAddToGPayFragment that = (ActionAccountSettingsHostFragmentToAddToGPayFragment) object;
      // Only accountId and the action id decide equality.
      if (getAccountId() != that.getAccountId()) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (int)(getAccountId() ^ (getAccountId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAccountSettingsHostFragmentToAddToGPayFragment(actionId=" + getActionId() + "){"
          + "accountId=" + getAccountId()
          + "}";
    }
  }

  /**
   * Holds accountId alone; no card argument is passed to create a virtual card.
   */
  public static class ActionAccountSettingsTabsFragmentToCreateVirtualCardFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionAccountSettingsTabsFragmentToCreateVirtualCardFragment() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionAccountSettingsTabsFragmentToCreateVirtualCardFragment setAccountId(long accountId) {
      // Stores the id boxed; getArguments unboxes it with a cast to long.
      this.arguments.put("accountId", accountId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("accountId")) {
        long accountId = (long) arguments.get("accountId");
        __result.putLong("accountId", accountId);
      } else {
        // Written as 0 when never set, so the Bundle always holds accountId.
        __result.putLong("accountId", 0L);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_accountSettingsTabsFragment_to_createVirtualCardFragment;
    }

    @SuppressWarnings("unchecked")
    public long getAccountId() {
      return arguments.containsKey("accountId") ? (long) arguments.get("accountId") : 0L;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAccountSettingsTabsFragmentToCreateVirtualCardFragment that = (ActionAccountSettingsTabsFragmentToCreateVirtualCardFragment) object;
      if (getAccountId() != that.getAccountId()) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (int)(getAccountId() ^ (getAccountId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAccountSettingsTabsFragmentToCreateVirtualCardFragment(actionId=" + getActionId() + "){"
          + "accountId=" + getAccountId()
          + "}";
    }
  }

  /**
   * Holds accountId alone, like the virtual card action.
   */
  public static class ActionAccountSettingsTabsFragmentToOrderPlasticCardFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionAccountSettingsTabsFragmentToOrderPlasticCardFragment() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionAccountSettingsTabsFragmentToOrderPlasticCardFragment setAccountId(long accountId) {
      this.arguments.put("accountId", accountId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("accountId")) {
        long accountId = (long) arguments.get("accountId");
        __result.putLong("accountId", accountId);
      } else {
        // 0 stands in for an unset accountId.
        __result.putLong("accountId", 0L);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_accountSettingsTabsFragment_to_orderPlasticCardFragment;
    }

    @SuppressWarnings("unchecked")
    public long getAccountId() {
      return arguments.containsKey("accountId") ? (long) arguments.get("accountId") : 0L;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAccountSettingsTabsFragmentToOrderPlasticCardFragment that = (ActionAccountSettingsTabsFragmentToOrderPlasticCardFragment) object;
      if (getAccountId() != that.getAccountId()) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (int)(getAccountId() ^ (getAccountId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAccountSettingsTabsFragmentToOrderPlasticCardFragment(actionId=" + getActionId() + "){"
          + "accountId=" + getAccountId()
          + "}";
    }
  }

  /**
   * Three arguments: cardType, required and set at construction, plus accountId and cardId, both
   * defaulting to 0.
   */
  public static class ActionAccountSettingsHostFragmentToChangeCardPinFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionAccountSettingsHostFragmentToChangeCardPinFragment(PaymentCard.Type cardType) {
      // Rejected before anything is stored, so an action from the factory starts with a non-null
      // cardType in its map.
      if (cardType == null) {
        throw new IllegalArgumentException("Argument \"cardType\" is marked as non-null but was passed a null value.");
      }
      // Stored under the key the Bundle uses, so getArguments copies it across unchanged.
      this.arguments.put("cardType", cardType);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionAccountSettingsHostFragmentToChangeCardPinFragment setCardType(PaymentCard.Type cardType) {
      this.arguments.put("cardType", cardType);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionAccountSettingsHostFragmentToChangeCardPinFragment setAccountId(long accountId) {
      // accountId and cardId can be set in either order; getArguments writes them after cardType.
      this.arguments.put("accountId", accountId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionAccountSettingsHostFragmentToChangeCardPinFragment setCardId(long cardId) {
      this.arguments.put("cardId", cardId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // No else branch: the constructor always stores cardType, so no default is needed.
      if (arguments.containsKey("cardType")) {
        PaymentCard.Type cardType = (PaymentCard.Type) arguments.get("cardType");
        // putSerializable takes a Serializable, so PaymentCard.Type is one. The longs below use
        // putLong.
        __result.putSerializable("cardType", cardType);
      }
      if (arguments.containsKey("accountId")) {
        long accountId = (long) arguments.get("accountId");
        __result.putLong("accountId", accountId);
      } else {
        __result.putLong("accountId", 0L);
      }
      if (arguments.containsKey("cardId")) {
        long cardId = (long) arguments.get("cardId");
        __result.putLong("cardId", cardId);
      } else {
        __result.putLong("cardId", 0L);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_accountSettingsHostFragment_to_changeCardPinFragment;
    }

    @SuppressWarnings("unchecked")
    public PaymentCard.Type getCardType() {
      // No default here, unlike accountId and cardId.
      return (PaymentCard.Type) arguments.get("cardType");
    }

    @SuppressWarnings("unchecked")
    public long getAccountId() {
      // An unset accountId or cardId reads 0, as in getArguments.
      return arguments.containsKey("accountId") ? (long) arguments.get("accountId") : 0L;
    }

    @SuppressWarnings("unchecked")
    public long getCardId() {
      return arguments.containsKey("cardId") ? (long) arguments.get("cardId") : 0L;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAccountSettingsHostFragmentToChangeCardPinFragment that = (ActionAccountSettingsHostFragmentToChangeCardPinFragment) object;
      // cardType is compared with equals first, then the two ids, then the action id.
      if (getCardType() != null ? !getCardType().equals(that.getCardType()) : that.getCardType() != null) {
        return false;
      }
      if (getAccountId() != that.getAccountId()) {
        return false;
      }
      if (getCardId() != that.getCardId()) {
        return false;
      }
      // Action ids are compared last, after all three arguments match.
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // cardType's own hashCode starts the chain; each long is then folded into 32 bits.
      result = 31 * result + (getCardType() != null ? getCardType().hashCode() : 0);
      result = 31 * result + (int)(getAccountId() ^ (getAccountId() >>> 32));
      result = 31 * result + (int)(getCardId() ^ (getCardId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints cardType through its toString, then both ids.
      return "ActionAccountSettingsHostFragmentToChangeCardPinFragment(actionId=" + getActionId() + "){"
          + "cardType=" + getCardType()
          + ", accountId=" + getAccountId()
          + ", cardId=" + getCardId()
          + "}";
    }
  }

  /**
   * Only cardId, with no accountId, unlike the other card actions here.
   */
  public static class ActionAccountSettingsHostFragmentToChangeCardEPin implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionAccountSettingsHostFragmentToChangeCardEPin() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionAccountSettingsHostFragmentToChangeCardEPin setCardId(long cardId) {
      // Overwrites any earlier cardId.
      this.arguments.put("cardId", cardId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("cardId")) {
        long cardId = (long) arguments.get("cardId");
        __result.putLong("cardId", cardId);
      } else {
        // An unset cardId is sent as 0.
        __result.putLong("cardId", 0L);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_accountSettingsHostFragment_to_changeCardEPin;
    }

    @SuppressWarnings("unchecked")
    public long getCardId() {
      return arguments.containsKey("cardId") ? (long) arguments.get("cardId") : 0L;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAccountSettingsHostFragmentToChangeCardEPin that = (ActionAccountSettingsHostFragmentToChangeCardEPin) object;
      // Only cardId and the action id are compared.
      if (getCardId() != that.getCardId()) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // For example, cardId 3 gives 31 + 3 = 34, then 34 * 31 + actionId.
      result = 31 * result + (int)(getCardId() ^ (getCardId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAccountSettingsHostFragmentToChangeCardEPin(actionId=" + getActionId() + "){"
          + "cardId=" + getCardId()
          + "}";
    }
  }

  /**
   * accountId only, defaulting to 0. Its action id is named after the host fragment, not the tabs.
   */
  public static class ActionAccountSettingsHostFragmentToReplaceVirtualCardFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionAccountSettingsHostFragmentToReplaceVirtualCardFragment() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionAccountSettingsHostFragmentToReplaceVirtualCardFragment setAccountId(long accountId) {
      this.arguments.put("accountId", accountId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("accountId")) {
        long accountId = (long) arguments.get("accountId");
        __result.putLong("accountId", accountId);
      } else {
        // 0 is written for an unset accountId.
        __result.putLong("accountId", 0L);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_accountSettingsHostFragment_to_replaceVirtualCardFragment;
    }

    @SuppressWarnings("unchecked")
    public long getAccountId() {
      // Default 0, matching getArguments.
      return arguments.containsKey("accountId") ? (long) arguments.get("accountId") : 0L;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAccountSettingsHostFragmentToReplaceVirtualCardFragment that = (ActionAccountSettingsHostFragmentToReplaceVirtualCardFragment) object;
      // accountId and the action id are the whole identity of this action.
      if (getAccountId() != that.getAccountId()) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // For example, accountId -1 folds to 0, because its two halves are both all ones and XOR to
      // zero. The hash is then 31 * 31 + actionId.
      result = 31 * result + (int)(getAccountId() ^ (getAccountId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAccountSettingsHostFragmentToReplaceVirtualCardFragment(actionId=" + getActionId() + "){"
          + "accountId=" + getAccountId()
          + "}";
    }
  }

}
