/*
 * Holds the arguments of one notification details page in a single untyped map keyed by argument
 * name, and moves them to and from a Bundle. fromBundle reads a Bundle and requires all thirteen
 * keys, while the Builder's full constructor takes all thirteen values as parameters. Once built,
 * the map is only read: the typed getters, toBundle, equals, hashCode and toString all go through
 * it. Builder keeps its own map, and build hands that map to the private copying constructor, so a
 * finished instance does not follow later setter calls on the same Builder.
 */
package org.dorvorix.core.clean.feature.ui.notification.details.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of one notification details page: the notification's ids and what the list already shows.
 */
public class DetailsPageFragmentArgs implements NavArgs {
  /**
   * Keys are the argument names and values are the boxed Long, Boolean or String of each argument;
   * every getter, toBundle, equals and hashCode read this map and nothing else.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by fromBundle, which fills the empty map one key at a time after checking each key.
   */
  private DetailsPageFragmentArgs() {
  }

  /**
   * Used by Builder.build; the unchecked warning comes from putAll on the raw HashMap type.
   */
  @SuppressWarnings("unchecked")
  private DetailsPageFragmentArgs(HashMap argumentsMap) {
    // Copies the entries into this instance's own map, so setters called on the Builder after
    // build do not change an instance that was already built.
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Reads every argument out of the bundle and throws IllegalArgumentException at the first key
   * that is missing, in the order typeId, notifyId, detailsReference and so on down to actionType.
   * A bundle with all keys but a null detailsReference therefore fails on detailsReference, even
   * if later keys are also bad.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static DetailsPageFragmentArgs fromBundle(@NonNull Bundle bundle) {
    DetailsPageFragmentArgs __result = new DetailsPageFragmentArgs();
    // Sets the class loader before any value is read, so that unparcelling the bundle uses the
    // loader that loaded this class.
    bundle.setClassLoader(DetailsPageFragmentArgs.class.getClassLoader());
    // Presence is checked with containsKey rather than by reading a default, so a stored 0 counts
    // as a valid typeId and only an absent key is rejected.
    if (bundle.containsKey("typeId")) {
      long typeId;
      // Bundle.getLong returns 0 when the key holds a value of another type, so a key of the wrong
      // type passes this check as 0 instead of failing.
      typeId = bundle.getLong("typeId");
      __result.arguments.put("typeId", typeId);
    } else {
      throw new IllegalArgumentException("Required argument \"typeId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("notifyId")) {
      long notifyId;
      notifyId = bundle.getLong("notifyId");
      __result.arguments.put("notifyId", notifyId);
    } else {
      throw new IllegalArgumentException("Required argument \"notifyId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("detailsReference")) {
      String detailsReference;
      // getString gives null both for a stored null and for a value that is not a String, so
      // either case ends in the non-null error below rather than the missing-key error.
      detailsReference = bundle.getString("detailsReference");
      if (detailsReference == null) {
        throw new IllegalArgumentException("Argument \"detailsReference\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("detailsReference", detailsReference);
    } else {
      throw new IllegalArgumentException("Required argument \"detailsReference\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("isRead")) {
      boolean isRead;
      // As with getLong, getBoolean falls back to false when the stored value is not a Boolean.
      isRead = bundle.getBoolean("isRead");
      __result.arguments.put("isRead", isRead);
    } else {
      throw new IllegalArgumentException("Required argument \"isRead\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("merchantName")) {
      String merchantName;
      merchantName = bundle.getString("merchantName");
      if (merchantName == null) {
        throw new IllegalArgumentException("Argument \"merchantName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("merchantName", merchantName);
    } else {
      throw new IllegalArgumentException("Required argument \"merchantName\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("eventDate")) {
      String eventDate;
      eventDate = bundle.getString("eventDate");
      if (eventDate == null) {
        throw new IllegalArgumentException("Argument \"eventDate\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("eventDate", eventDate);
    } else {
      throw new IllegalArgumentException("Required argument \"eventDate\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("transactionType")) {
      String transactionType;
      transactionType = bundle.getString("transactionType");
      if (transactionType == null) {
        throw new IllegalArgumentException("Argument \"transactionType\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("transactionType", transactionType);
    } else {
      throw new IllegalArgumentException("Required argument \"transactionType\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("sentAmount")) {
      String sentAmount;
      sentAmount = bundle.getString("sentAmount");
      if (sentAmount == null) {
        throw new IllegalArgumentException("Argument \"sentAmount\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("sentAmount", sentAmount);
    } else {
      throw new IllegalArgumentException("Required argument \"sentAmount\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("financialType")) {
      String financialType;
      financialType = bundle.getString("financialType");
      if (financialType == null) {
        throw new IllegalArgumentException("Argument \"financialType\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("financialType", financialType);
    } else {
      throw new IllegalArgumentException("Required argument \"financialType\" is missing and does not have an android:defaultValue");
    }
    // transactionTypeId is read as a long, separately from the transactionType string above; both
    // are required.
    if (bundle.containsKey("transactionTypeId")) {
      long transactionTypeId;
      transactionTypeId = bundle.getLong("transactionTypeId");
      __result.arguments.put("transactionTypeId", transactionTypeId);
    } else {
      throw new IllegalArgumentException("Required argument \"transactionTypeId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("transactionTypeName")) {
      String transactionTypeName;
      transactionTypeName = bundle.getString("transactionTypeName");
      if (transactionTypeName == null) {
        throw new IllegalArgumentException("Argument \"transactionTypeName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("transactionTypeName", transactionTypeName);
    } else {
      throw new IllegalArgumentException("Required argument \"transactionTypeName\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("currencyId")) {
      long currencyId;
      currencyId = bundle.getLong("currencyId");
      __result.arguments.put("currencyId", currencyId);
    } else {
      throw new IllegalArgumentException("Required argument \"currencyId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("actionType")) {
      String actionType;
      actionType = bundle.getString("actionType");
      if (actionType == null) {
        throw new IllegalArgumentException("Argument \"actionType\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("actionType", actionType);
    } else {
      throw new IllegalArgumentException("Required argument \"actionType\" is missing and does not have an android:defaultValue");
    }
    // Once this point is reached, all thirteen keys are in the map with non-null values, which the
    // getters and hashCode depend on.
    return __result;
  }

  /**
   * Each getter casts the stored boxed value back to its type; this works for any instance built
   * by fromBundle or by the full Builder constructor, since both put every key.
   */
  @SuppressWarnings("unchecked")
  public long getTypeId() {
    // The Object is cast to Long and unboxed; the value is stored as a boxed Long by fromBundle
    // and by the Builder.
    return (long) arguments.get("typeId");
  }

  @SuppressWarnings("unchecked")
  public long getNotifyId() {
    return (long) arguments.get("notifyId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getDetailsReference() {
    return (String) arguments.get("detailsReference");
  }

  @SuppressWarnings("unchecked")
  public boolean getIsRead() {
    return (boolean) arguments.get("isRead");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getMerchantName() {
    return (String) arguments.get("merchantName");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getEventDate() {
    return (String) arguments.get("eventDate");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getTransactionType() {
    return (String) arguments.get("transactionType");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getSentAmount() {
    return (String) arguments.get("sentAmount");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getFinancialType() {
    return (String) arguments.get("financialType");
  }

  @SuppressWarnings("unchecked")
  public long getTransactionTypeId() {
    return (long) arguments.get("transactionTypeId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getTransactionTypeName() {
    return (String) arguments.get("transactionTypeName");
  }

  @SuppressWarnings("unchecked")
  public long getCurrencyId() {
    return (long) arguments.get("currencyId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getActionType() {
    return (String) arguments.get("actionType");
  }

  /**
   * Writes each argument back under the same key and with the same Bundle type that fromBundle
   * reads, so a bundle from toBundle can be read again by fromBundle and gives back equal
   * arguments.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The containsKey guards skip absent keys; instances made through fromBundle or the full
    // Builder constructor have every key, so all thirteen are written.
    if (arguments.containsKey("typeId")) {
      long typeId = (long) arguments.get("typeId");
      __result.putLong("typeId", typeId);
    }
    if (arguments.containsKey("notifyId")) {
      long notifyId = (long) arguments.get("notifyId");
      __result.putLong("notifyId", notifyId);
    }
    if (arguments.containsKey("detailsReference")) {
      String detailsReference = (String) arguments.get("detailsReference");
      // A String is written as is; if a Builder setter stored null, the null goes into the bundle,
      // and fromBundle would later reject it with the non-null error.
      __result.putString("detailsReference", detailsReference);
    }
    if (arguments.containsKey("isRead")) {
      boolean isRead = (boolean) arguments.get("isRead");
      __result.putBoolean("isRead", isRead);
    }
    if (arguments.containsKey("merchantName")) {
      String merchantName = (String) arguments.get("merchantName");
      __result.putString("merchantName", merchantName);
    }
    if (arguments.containsKey("eventDate")) {
      String eventDate = (String) arguments.get("eventDate");
      __result.putString("eventDate", eventDate);
    }
    if (arguments.containsKey("transactionType")) {
      String transactionType = (String) arguments.get("transactionType");
      __result.putString("transactionType", transactionType);
    }
    if (arguments.containsKey("sentAmount")) {
      String sentAmount = (String) arguments.get("sentAmount");
      __result.putString("sentAmount", sentAmount);
    }
    if (arguments.containsKey("financialType")) {
      String financialType = (String) arguments.get("financialType");
      __result.putString("financialType", financialType);
    }
    if (arguments.containsKey("transactionTypeId")) {
      long transactionTypeId = (long) arguments.get("transactionTypeId");
      __result.putLong("transactionTypeId", transactionTypeId);
    }
    if (arguments.containsKey("transactionTypeName")) {
      String transactionTypeName = (String) arguments.get("transactionTypeName");
      __result.putString("transactionTypeName", transactionTypeName);
    }
    if (arguments.containsKey("currencyId")) {
      long currencyId = (long) arguments.get("currencyId");
      __result.putLong("currencyId", currencyId);
    }
    if (arguments.containsKey("actionType")) {
      String actionType = (String) arguments.get("actionType");
      __result.putString("actionType", actionType);
    }
    return __result;
  }

  /**
   * Two instances are equal when they are of exactly the same class and, for every argument in
   * turn, both have or both lack the key and the values match.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    // getClass is compared instead of instanceof, so an instance of a subclass is never equal to
    // an instance of this class.
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    DetailsPageFragmentArgs that = (DetailsPageFragmentArgs) object;
    // Key presence is compared before the values, so one side lacking a key makes the result false
    // before that argument's getter is called.
    if (arguments.containsKey("typeId") != that.arguments.containsKey("typeId")) {
      return false;
    }
    // Long and boolean arguments are compared as unboxed primitives with !=.
    if (getTypeId() != that.getTypeId()) {
      return false;
    }
    if (arguments.containsKey("notifyId") != that.arguments.containsKey("notifyId")) {
      return false;
    }
    if (getNotifyId() != that.getNotifyId()) {
      return false;
    }
    if (arguments.containsKey("detailsReference") != that.arguments.containsKey("detailsReference")) {
      return false;
    }
    // Strings are compared with equals, and two nulls count as equal, so the check does not throw
    // when a Builder setter has stored null.
    if (getDetailsReference() != null ? !getDetailsReference().equals(that.getDetailsReference()) : that.getDetailsReference() != null) {
      return false;
    }
    if (arguments.containsKey("isRead") != that.arguments.containsKey("isRead")) {
      return false;
    }
    if (getIsRead() != that.getIsRead()) {
      return false;
    }
    if (arguments.containsKey("merchantName") != that.arguments.containsKey("merchantName")) {
      return false;
    }
    if (getMerchantName() != null ? !getMerchantName().equals(that.getMerchantName()) : that.getMerchantName() != null) {
      return false;
    }
    if (arguments.containsKey("eventDate") != that.arguments.containsKey("eventDate")) {
      return false;
    }
    if (getEventDate() != null ? !getEventDate().equals(that.getEventDate()) : that.getEventDate() != null) {
      return false;
    }
    if (arguments.containsKey("transactionType") != that.arguments.containsKey("transactionType")) {
      return false;
    }
    if (getTransactionType() != null ? !getTransactionType().equals(that.getTransactionType()) : that.getTransactionType() != null) {
      return false;
    }
    if (arguments.containsKey("sentAmount") != that.arguments.containsKey("sentAmount")) {
      return false;
    }
    if (getSentAmount() != null ? !getSentAmount().equals(that.getSentAmount()) : that.getSentAmount() != null) {
      return false;
    }
    if (arguments.containsKey("financialType") != that.arguments.containsKey("financialType")) {
      return false;
    }
    if (getFinancialType() != null ? !getFinancialType().equals(that.getFinancialType()) : that.getFinancialType() != null) {
      return false;
    }
    if (arguments.containsKey("transactionTypeId") != that.arguments.containsKey("transactionTypeId")) {
      return false;
    }
    if (getTransactionTypeId() != that.getTransactionTypeId()) {
      return false;
    }
    if (arguments.containsKey("transactionTypeName") != that.arguments.containsKey("transactionTypeName")) {
      return false;
    }
    if (getTransactionTypeName() != null ? !getTransactionTypeName().equals(that.getTransactionTypeName()) : that.getTransactionTypeName() != null) {
      return false;
    }
    if (arguments.containsKey("currencyId") != that.arguments.containsKey("currencyId")) {
      return false;
    }
    if (getCurrencyId() != that.getCurrencyId()) {
      return false;
    }
    if (arguments.containsKey("actionType") != that.arguments.containsKey("actionType")) {
      return false;
    }
    if (getActionType() != null ? !getActionType().equals(that.getActionType()) : that.getActionType() != null) {
      return false;
    }
    return true;
  }

  /**
   * Uses the usual 31-multiplier fold over all thirteen arguments, in the same order that equals
   * checks them, so equal instances give equal hashes. The result starts at 1 and each step is 31
   * * result + the argument's own hash; the int arithmetic may overflow and wrap, which is
   * expected.
   */
  @Override
  public int hashCode() {
    int result = 1;
    // Folds a 64-bit id into 32 bits by XORing its high half into its low half. For typeId =
    // 4294967297 (high half 1, low half 1), typeId >>> 32 is 1, the XOR is 4294967296, and the int
    // cast keeps only the low 32 bits, which give 0. A small id such as 5 hashes to 5.
    result = 31 * result + (int)(getTypeId() ^ (getTypeId() >>> 32));
    result = 31 * result + (int)(getNotifyId() ^ (getNotifyId() >>> 32));
    // A null string adds 0 here instead of throwing, which can only happen for a value stored
    // through a Builder setter.
    result = 31 * result + (getDetailsReference() != null ? getDetailsReference().hashCode() : 0);
    // The boolean adds 1 for true and 0 for false.
    result = 31 * result + (getIsRead() ? 1 : 0);
    result = 31 * result + (getMerchantName() != null ? getMerchantName().hashCode() : 0);
    result = 31 * result + (getEventDate() != null ? getEventDate().hashCode() : 0);
    result = 31 * result + (getTransactionType() != null ? getTransactionType().hashCode() : 0);
    result = 31 * result + (getSentAmount() != null ? getSentAmount().hashCode() : 0);
    result = 31 * result + (getFinancialType() != null ? getFinancialType().hashCode() : 0);
    result = 31 * result + (int)(getTransactionTypeId() ^ (getTransactionTypeId() >>> 32));
    result = 31 * result + (getTransactionTypeName() != null ? getTransactionTypeName().hashCode() : 0);
    result = 31 * result + (int)(getCurrencyId() ^ (getCurrencyId() >>> 32));
    result = 31 * result + (getActionType() != null ? getActionType().hashCode() : 0);
    return result;
  }

  /**
   * Lists every argument in a fixed order; a null string prints as "null".
   */
  @Override
  public String toString() {
    return "DetailsPageFragmentArgs{"
        + "typeId=" + getTypeId()
        + ", notifyId=" + getNotifyId()
        + ", detailsReference=" + getDetailsReference()
        + ", isRead=" + getIsRead()
        + ", merchantName=" + getMerchantName()
        + ", eventDate=" + getEventDate()
        + ", transactionType=" + getTransactionType()
        + ", sentAmount=" + getSentAmount()
        + ", financialType=" + getFinancialType()
        + ", transactionTypeId=" + getTransactionTypeId()
        + ", transactionTypeName=" + getTransactionTypeName()
        + ", currencyId=" + getCurrencyId()
        + ", actionType=" + getActionType()
        + "}";
  }

  /**
   * Makes instances in two ways: from a full set of values, or by copying an existing instance,
   * after which single arguments can be changed through the setters.
   */
  public static class Builder {
    /**
     * This map belongs to the Builder, and build copies it, so one Builder can go on to make
     * several instances that differ in one argument.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Copies every entry of the original instance into the Builder's map, so setters here never
     * change the original.
     */
    @SuppressWarnings("unchecked")
    public Builder(@NonNull DetailsPageFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Puts the thirteen arguments in declaration order and throws IllegalArgumentException at the
     * first null string. The primitive arguments cannot be null and so need no check.
     */
    @SuppressWarnings("unchecked")
    public Builder(long typeId, long notifyId, @NonNull String detailsReference, boolean isRead, @NonNull String merchantName, @NonNull String eventDate, @NonNull String transactionType, @NonNull String sentAmount, @NonNull String financialType, long transactionTypeId, @NonNull String transactionTypeName, long currencyId, @NonNull String actionType) {
      this.arguments.put("typeId", typeId);
      this.arguments.put("notifyId", notifyId);
      // @NonNull is only an annotation for tools, so null is checked at run time here, with the
      // same message that fromBundle uses.
      if (detailsReference == null) {
        throw new IllegalArgumentException("Argument \"detailsReference\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("detailsReference", detailsReference);
      this.arguments.put("isRead", isRead);
      if (merchantName == null) {
        throw new IllegalArgumentException("Argument \"merchantName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("merchantName", merchantName);
      if (eventDate == null) {
        throw new IllegalArgumentException("Argument \"eventDate\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("eventDate", eventDate);
      if (transactionType == null) {
        throw new IllegalArgumentException("Argument \"transactionType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("transactionType", transactionType);
      if (sentAmount == null) {
        throw new IllegalArgumentException("Argument \"sentAmount\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("sentAmount", sentAmount);
      if (financialType == null) {
        throw new IllegalArgumentException("Argument \"financialType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("financialType", financialType);
      this.arguments.put("transactionTypeId", transactionTypeId);
      if (transactionTypeName == null) {
        throw new IllegalArgumentException("Argument \"transactionTypeName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("transactionTypeName", transactionTypeName);
      this.arguments.put("currencyId", currencyId);
      if (actionType == null) {
        throw new IllegalArgumentException("Argument \"actionType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("actionType", actionType);
    }

    /**
     * Each call gives a new instance with its own copy of the map, so two calls return equal but
     * separate objects.
     */
    @NonNull
    public DetailsPageFragmentArgs build() {
      DetailsPageFragmentArgs result = new DetailsPageFragmentArgs(arguments);
      return result;
    }

    /**
     * Each setter replaces one entry and returns this, so calls can be chained before build.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setTypeId(long typeId) {
      this.arguments.put("typeId", typeId);
      return this;
    }

    /**
     * Reads the value the Builder currently holds, which is either the one from the constructor or
     * the last one set.
     */
    @SuppressWarnings("unchecked")
    public long getTypeId() {
      return (long) arguments.get("typeId");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setNotifyId(long notifyId) {
      this.arguments.put("notifyId", notifyId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public long getNotifyId() {
      return (long) arguments.get("notifyId");
    }

    /**
     * Unlike the full constructor, the String setters store the value with no null check; a null
     * stored this way shows up in toBundle, equals and hashCode, and fromBundle rejects it.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setDetailsReference(String detailsReference) {
      this.arguments.put("detailsReference", detailsReference);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getDetailsReference() {
      return (String) arguments.get("detailsReference");
    }

    /**
     * The boolean is boxed into the map and unboxed by getIsRead.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setIsRead(boolean isRead) {
      this.arguments.put("isRead", isRead);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsRead() {
      return (boolean) arguments.get("isRead");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setMerchantName(String merchantName) {
      this.arguments.put("merchantName", merchantName);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getMerchantName() {
      return (String) arguments.get("merchantName");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setEventDate(String eventDate) {
      this.arguments.put("eventDate", eventDate);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getEventDate() {
      return (String) arguments.get("eventDate");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setTransactionType(String transactionType) {
      this.arguments.put("transactionType", transactionType);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getTransactionType() {
      return (String) arguments.get("transactionType");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setSentAmount(String sentAmount) {
      this.arguments.put("sentAmount", sentAmount);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getSentAmount() {
      return (String) arguments.get("sentAmount");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setFinancialType(String financialType) {
      this.arguments.put("financialType", financialType);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getFinancialType() {
      return (String) arguments.get("financialType");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setTransactionTypeId(long transactionTypeId) {
      this.arguments.put("transactionTypeId", transactionTypeId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public long getTransactionTypeId() {
      return (long) arguments.get("transactionTypeId");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setTransactionTypeName(String transactionTypeName) {
      this.arguments.put("transactionTypeName", transactionTypeName);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getTransactionTypeName() {
      return (String) arguments.get("transactionTypeName");
    }

    /**
     * Replaces the currencyId entry; the other twelve arguments stay as they were.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setCurrencyId(long currencyId) {
      this.arguments.put("currencyId", currencyId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public long getCurrencyId() {
      return (long) arguments.get("currencyId");
    }

    /**
     * Last of the setters; like the others, it overwrites any earlier value of actionType.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setActionType(String actionType) {
      this.arguments.put("actionType", actionType);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getActionType() {
      return (String) arguments.get("actionType");
    }

  }
}
