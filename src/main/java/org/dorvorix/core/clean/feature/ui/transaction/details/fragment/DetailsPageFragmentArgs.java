/*
 * Carries ten required arguments for one details page in a map keyed by argument name: four longs
 * (accountId, transactionId, typeId, currencyId) and six non-null strings. fromBundle copies every
 * key from a Bundle and throws on the first one that is absent or null. toBundle writes the
 * present keys back out, and the getters cast entries from the map. The Builder assembles the same
 * map, either from scratch with null checks on the strings or from an existing instance, and build
 * copies it. equals, hashCode and toString read through the getters in the same argument order.
 */
package org.dorvorix.core.clean.feature.ui.transaction.details.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of one transaction details page: what the list already knows, shown until the details load.
 */
public class DetailsPageFragmentArgs implements NavArgs {
  /**
   * Longs are stored boxed and strings as they are, and each getter casts back to the type its key
   * was written with, so a value of another type under a key makes the matching getter throw
   * ClassCastException.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Empty instance used only by fromBundle, which fills the map before returning it.
   */
  private DetailsPageFragmentArgs() {
  }

  /**
   * Copies the given map, so the new instance does not share it with the Builder that passed it
   * in.
   */
  @SuppressWarnings("unchecked")
  private DetailsPageFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static DetailsPageFragmentArgs fromBundle(@NonNull Bundle bundle) {
    DetailsPageFragmentArgs __result = new DetailsPageFragmentArgs();
    // Sets this class's loader on the bundle before any read, so any unparcelling the reads
    // trigger uses the app's class loader.
    bundle.setClassLoader(DetailsPageFragmentArgs.class.getClassLoader());
    // containsKey is tested first because getLong returns 0 for an absent key, so without it a
    // missing accountId would read as 0 instead of throwing.
    if (bundle.containsKey("accountId")) {
      long accountId;
      accountId = bundle.getLong("accountId");
      __result.arguments.put("accountId", accountId);
    } else {
      throw new IllegalArgumentException("Required argument \"accountId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("transactionId")) {
      long transactionId;
      transactionId = bundle.getLong("transactionId");
      __result.arguments.put("transactionId", transactionId);
    } else {
      throw new IllegalArgumentException("Required argument \"transactionId\" is missing and does not have an android:defaultValue");
    }
    // typeId follows the same rule as the two ids above: it must be present, and there is no
    // default.
    if (bundle.containsKey("typeId")) {
      long typeId;
      typeId = bundle.getLong("typeId");
      __result.arguments.put("typeId", typeId);
    } else {
      throw new IllegalArgumentException("Required argument \"typeId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("typeName")) {
      String typeName;
      // After containsKey passes, a null from getString is still rejected, so a key put with a
      // null string fails here rather than later in a getter.
      typeName = bundle.getString("typeName");
      if (typeName == null) {
        throw new IllegalArgumentException("Argument \"typeName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("typeName", typeName);
    } else {
      throw new IllegalArgumentException("Required argument \"typeName\" is missing and does not have an android:defaultValue");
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
    // eventDate is kept as the text passed in and is not parsed, so any string, including an empty
    // one, is accepted.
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
    // transactionType and financialType are plain strings here, and nothing ties them to a fixed
    // set of values.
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
    // sentAmount is kept as text and never converted to a number here.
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
    // currencyId is the last key read, so a bundle lacking several keys reports the first missing
    // one in this order.
    if (bundle.containsKey("currencyId")) {
      long currencyId;
      currencyId = bundle.getLong("currencyId");
      __result.arguments.put("currencyId", currencyId);
    } else {
      throw new IllegalArgumentException("Required argument \"currencyId\" is missing and does not have an android:defaultValue");
    }
    // Reaching here means all ten keys were present and each string was non-null.
    return __result;
  }

  /**
   * Getters unbox or cast straight from the map, and an instance from fromBundle or the full
   * Builder constructor has every key set.
   */
  @SuppressWarnings("unchecked")
  public long getAccountId() {
    return (long) arguments.get("accountId");
  }

  @SuppressWarnings("unchecked")
  public long getTransactionId() {
    return (long) arguments.get("transactionId");
  }

  @SuppressWarnings("unchecked")
  public long getTypeId() {
    return (long) arguments.get("typeId");
  }

  /**
   * String getters return the stored object as it is; NonNull holds for instances from fromBundle
   * and the full Builder constructor, which both reject null.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public String getTypeName() {
    return (String) arguments.get("typeName");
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
  public long getCurrencyId() {
    return (long) arguments.get("currencyId");
  }

  /**
   * Writes into a new Bundle on each call, using putLong for the four longs and putString for the
   * strings, so a full set of arguments round-trips through fromBundle into an equal instance.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("accountId")) {
      long accountId = (long) arguments.get("accountId");
      __result.putLong("accountId", accountId);
    }
    if (arguments.containsKey("transactionId")) {
      long transactionId = (long) arguments.get("transactionId");
      __result.putLong("transactionId", transactionId);
    }
    if (arguments.containsKey("typeId")) {
      long typeId = (long) arguments.get("typeId");
      __result.putLong("typeId", typeId);
    }
    if (arguments.containsKey("typeName")) {
      String typeName = (String) arguments.get("typeName");
      __result.putString("typeName", typeName);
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
    if (arguments.containsKey("currencyId")) {
      long currencyId = (long) arguments.get("currencyId");
      __result.putLong("currencyId", currencyId);
    }
    return __result;
  }

  /**
   * Compares each key in the order fromBundle reads them, first whether both maps hold it and then
   * its value, and returns false at the first difference.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    // Uses getClass rather than instanceof, so a subclass instance never equals this one.
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    DetailsPageFragmentArgs that = (DetailsPageFragmentArgs) object;
    // Presence is checked before value, so a key held by only one side counts as a difference.
    if (arguments.containsKey("accountId") != that.arguments.containsKey("accountId")) {
      return false;
    }
    if (getAccountId() != that.getAccountId()) {
      return false;
    }
    if (arguments.containsKey("transactionId") != that.arguments.containsKey("transactionId")) {
      return false;
    }
    if (getTransactionId() != that.getTransactionId()) {
      return false;
    }
    if (arguments.containsKey("typeId") != that.arguments.containsKey("typeId")) {
      return false;
    }
    if (getTypeId() != that.getTypeId()) {
      return false;
    }
    if (arguments.containsKey("typeName") != that.arguments.containsKey("typeName")) {
      return false;
    }
    // Strings compare with equals behind a null guard, so two nulls match and a null never matches
    // a value; the longs above compare with !=.
    if (getTypeName() != null ? !getTypeName().equals(that.getTypeName()) : that.getTypeName() != null) {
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
    if (arguments.containsKey("currencyId") != that.arguments.containsKey("currencyId")) {
      return false;
    }
    if (getCurrencyId() != that.getCurrencyId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Each long is folded to an int by XOR of its high and low 32 bits. For a small value such as
    // 5 the high half is 0, so accountId 5 adds just 5 and the result becomes 31*1+5 = 36 before
    // transactionId is mixed in.
    result = 31 * result + (int)(getAccountId() ^ (getAccountId() >>> 32));
    result = 31 * result + (int)(getTransactionId() ^ (getTransactionId() >>> 32));
    result = 31 * result + (int)(getTypeId() ^ (getTypeId() >>> 32));
    // A null string contributes 0, in line with equals, where two nulls are equal.
    result = 31 * result + (getTypeName() != null ? getTypeName().hashCode() : 0);
    result = 31 * result + (getMerchantName() != null ? getMerchantName().hashCode() : 0);
    result = 31 * result + (getEventDate() != null ? getEventDate().hashCode() : 0);
    result = 31 * result + (getTransactionType() != null ? getTransactionType().hashCode() : 0);
    result = 31 * result + (getSentAmount() != null ? getSentAmount().hashCode() : 0);
    result = 31 * result + (getFinancialType() != null ? getFinancialType().hashCode() : 0);
    // Equal instances match on all ten values, so they always hash alike.
    result = 31 * result + (int)(getCurrencyId() ^ (getCurrencyId() >>> 32));
    return result;
  }

  /**
   * Lists all ten arguments through the getters, in the order fromBundle reads them.
   */
  @Override
  public String toString() {
    return "DetailsPageFragmentArgs{"
        + "accountId=" + getAccountId()
        + ", transactionId=" + getTransactionId()
        + ", typeId=" + getTypeId()
        + ", typeName=" + getTypeName()
        + ", merchantName=" + getMerchantName()
        + ", eventDate=" + getEventDate()
        + ", transactionType=" + getTransactionType()
        + ", sentAmount=" + getSentAmount()
        + ", financialType=" + getFinancialType()
        + ", currencyId=" + getCurrencyId()
        + "}";
  }

  /**
   * Assembles the same name-keyed map step by step; build hands it to the private constructor,
   * which copies it.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of an existing instance's entries, for changing only some arguments; the
     * original's own map is never touched.
     */
    @SuppressWarnings("unchecked")
    public Builder(@NonNull DetailsPageFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Takes all ten values at once. Each string is checked for null just before it is stored, in
     * parameter order, so if both typeName and sentAmount are null the exception names typeName.
     */
    @SuppressWarnings("unchecked")
    public Builder(long accountId, long transactionId, long typeId, @NonNull String typeName, @NonNull String merchantName, @NonNull String eventDate, @NonNull String transactionType, @NonNull String sentAmount, @NonNull String financialType, long currencyId) {
      this.arguments.put("accountId", accountId);
      this.arguments.put("transactionId", transactionId);
      this.arguments.put("typeId", typeId);
      if (typeName == null) {
        throw new IllegalArgumentException("Argument \"typeName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("typeName", typeName);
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
      // currencyId goes in last, and after this line the map holds the same ten keys that
      // fromBundle requires.
      this.arguments.put("currencyId", currencyId);
    }

    @NonNull
    public DetailsPageFragmentArgs build() {
      // The constructor copies this map, so later setters on the builder leave an instance that is
      // already built unchanged.
      DetailsPageFragmentArgs result = new DetailsPageFragmentArgs(arguments);
      return result;
    }

    /**
     * Each setter replaces one entry and returns this builder, so calls can be chained before
     * build.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setAccountId(long accountId) {
      this.arguments.put("accountId", accountId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public long getAccountId() {
      return (long) arguments.get("accountId");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setTransactionId(long transactionId) {
      this.arguments.put("transactionId", transactionId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public long getTransactionId() {
      return (long) arguments.get("transactionId");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setTypeId(long typeId) {
      this.arguments.put("typeId", typeId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public long getTypeId() {
      return (long) arguments.get("typeId");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setTypeName(String typeName) {
      this.arguments.put("typeName", typeName);
      return this;
    }

    /**
     * Builder getters read the builder's current map, so they reflect every setter called so far.
     */
    @SuppressWarnings("unchecked")
    public String getTypeName() {
      return (String) arguments.get("typeName");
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
    public Builder setCurrencyId(long currencyId) {
      this.arguments.put("currencyId", currencyId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public long getCurrencyId() {
      return (long) arguments.get("currencyId");
    }

  }
}
