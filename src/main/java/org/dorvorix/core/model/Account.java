/*
 * A Parcelable account model whose fields are written and read back in one fixed order. Booleans
 * travel as ints, the currency is flattened into its code, id and symbol, and the enums travel by
 * their names. Everything else is plain getters and setters, with no checks between fields.
 */
package org.dorvorix.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.dorvorix.core.clean.feature.sdk.account.domain.model.OtherAccountType;
import org.dorvorix.core.model.enums.AccountState;
import org.dorvorix.core.model.enums.PlasticCardState;

/**
 * The legacy account model, built from its name and filled field by field, as the converters of
 * the clean account model do. Amounts are in coins.
 */
public class Account implements Parcelable {

    private long id;
    private String name;
    /**
     * balance, availableBalance and blockedBalance are set separately. Nothing here keeps
     * available equal to balance minus blocked.
     */
    private long balance;
    private long availableBalance;
    private long blockedBalance;
    private Currency currency;
    private String maskedPan;
    private boolean isDefault;
    private boolean isMain;
    private boolean isOwn;
    private boolean isShared;
    private boolean isMyShared;
    private boolean isSupervised;
    private boolean hasVirtualCard;
    private boolean canOpenPlasticCard;
    private boolean canOpenVirtualCard;
    private boolean canReorderPlastic;
    private boolean canReorderVirtual;
    private boolean canUnblockPlasticCard;
    private long plasticCardId;
    private long virtualCardId;
    private TokenReferenceId plasticCardTokenRefId;
    private TokenReferenceId virtualCardTokenRefId;
    /**
     * Starts as NONE rather than null, so an account built from a name has a state before a
     * converter sets one. writeToParcel still accepts null.
     */
    private AccountState accountState = AccountState.NONE;
    private PlasticCardState plasticCardStatus = PlasticCardState.NONE;
    /**
     * Null until a converter sets it. Both writeToParcel and the Parcel constructor carry null
     * across as null.
     */
    private OtherAccountType otherAccountSubtype;

    /**
     * Only the name is set. The ids and balances stay 0, the flags stay false, and the currency,
     * token references and subtype stay null until their setters are called.
     */
    public Account(String name) {
        this.name = name;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Account(Parcel in) {
        id = in.readLong();
        name = in.readString();
        balance = in.readLong();
        availableBalance = in.readLong();
        blockedBalance = in.readLong();
        // All three currency values are read even when no currency was written, so the later reads
        // stay in step. A null code means writeToParcel had no currency, and the field stays null.
        String currencyCode = in.readString();
        long currencyId = in.readLong();
        String currencySymbol = in.readString();
        if (currencyCode != null) {
            currency = new Currency(currencyCode);
            currency.setId(currencyId);
            currency.setSymbol(currencySymbol);
        }
        maskedPan = in.readString();
        // Any non-zero int reads as true, which matches the 1 and 0 that writeToParcel writes.
        isDefault = in.readInt() != 0;
        isMain = in.readInt() != 0;
        isOwn = in.readInt() != 0;
        isShared = in.readInt() != 0;
        isMyShared = in.readInt() != 0;
        isSupervised = in.readInt() != 0;
        hasVirtualCard = in.readInt() != 0;
        canOpenPlasticCard = in.readInt() != 0;
        canOpenVirtualCard = in.readInt() != 0;
        canReorderPlastic = in.readInt() != 0;
        canReorderVirtual = in.readInt() != 0;
        canUnblockPlasticCard = in.readInt() != 0;
        plasticCardId = in.readLong();
        virtualCardId = in.readLong();
        // Each reference is read with TokenReferenceId's class loader, matching writeParcelable. A
        // reference written as null comes back as null.
        plasticCardTokenRefId = in.readParcelable(TokenReferenceId.class.getClassLoader());
        virtualCardTokenRefId = in.readParcelable(TokenReferenceId.class.getClassLoader());
        // The state is sent as its name, or as null. What comes back is whatever findByName
        // returns for that string.
        accountState = AccountState.findByName(in.readString());
        plasticCardStatus = PlasticCardState.findByName(in.readString());
        String subtype = in.readString();
        // valueOf throws IllegalArgumentException for a name that OtherAccountType does not have.
        // A null string leaves the subtype null.
        otherAccountSubtype = subtype == null ? null : OtherAccountType.valueOf(subtype);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor one for one. A new field has to go
        // into the same position in both methods, or every field after it is misread.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeLong(balance);
        dest.writeLong(availableBalance);
        dest.writeLong(blockedBalance);
        // The code, id and symbol are always written, even with no currency: null, 0 and null in
        // that case. This keeps the three reads in the constructor aligned.
        dest.writeString(currency == null ? null : currency.getCode());
        dest.writeLong(currency == null ? 0 : currency.getId());
        dest.writeString(currency == null ? null : currency.getSymbol());
        dest.writeString(maskedPan);
        dest.writeInt(isDefault ? 1 : 0);
        dest.writeInt(isMain ? 1 : 0);
        dest.writeInt(isOwn ? 1 : 0);
        dest.writeInt(isShared ? 1 : 0);
        dest.writeInt(isMyShared ? 1 : 0);
        dest.writeInt(isSupervised ? 1 : 0);
        dest.writeInt(hasVirtualCard ? 1 : 0);
        dest.writeInt(canOpenPlasticCard ? 1 : 0);
        dest.writeInt(canOpenVirtualCard ? 1 : 0);
        dest.writeInt(canReorderPlastic ? 1 : 0);
        dest.writeInt(canReorderVirtual ? 1 : 0);
        dest.writeInt(canUnblockPlasticCard ? 1 : 0);
        dest.writeLong(plasticCardId);
        dest.writeLong(virtualCardId);
        // The flags are passed through unchanged to each TokenReferenceId's own writeToParcel.
        dest.writeParcelable(plasticCardTokenRefId, flags);
        dest.writeParcelable(virtualCardTokenRefId, flags);
        // A null state is written as a null string instead of calling name() on null.
        dest.writeString(accountState == null ? null : accountState.name());
        dest.writeString(plasticCardStatus == null ? null : plasticCardStatus.name());
        dest.writeString(otherAccountSubtype == null ? null : otherAccountSubtype.name());
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this field by its name when it rebuilds an Account from a Parcel.
     */
    public static final Creator<Account> CREATOR = new Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel in) {
            return new Account(in);
        }

        @Override
        public Account[] newArray(int size) {
            // Used when a typed array of accounts is read from a Parcel; its slots start out null.
            return new Account[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public long getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(long availableBalance) {
        this.availableBalance = availableBalance;
    }

    public long getBlockedBalance() {
        return blockedBalance;
    }

    public void setBlockedBalance(long blockedBalance) {
        this.blockedBalance = blockedBalance;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public String getMaskedPan() {
        return maskedPan;
    }

    public void setMaskedPan(String maskedPan) {
        this.maskedPan = maskedPan;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isMain() {
        return isMain;
    }

    public void setIsMain(boolean isMain) {
        this.isMain = isMain;
    }

    public boolean isOwn() {
        return isOwn;
    }

    public void setIsOwn(boolean isOwn) {
        this.isOwn = isOwn;
    }

    public boolean isShared() {
        return isShared;
    }

    public void setIsShared(boolean isShared) {
        this.isShared = isShared;
    }

    public boolean isMyShared() {
        return isMyShared;
    }

    public void setIsMyShared(boolean isMyShared) {
        this.isMyShared = isMyShared;
    }

    public boolean isSupervised() {
        return isSupervised;
    }

    public void setIsSupervised(boolean isSupervised) {
        this.isSupervised = isSupervised;
    }

    public boolean hasVirtualCard() {
        return hasVirtualCard;
    }

    public void setHasVirtualCard(boolean hasVirtualCard) {
        this.hasVirtualCard = hasVirtualCard;
    }

    public boolean getCanOpenPlasticCard() {
        return canOpenPlasticCard;
    }

    public void setCanOpenPlasticCard(boolean canOpenPlasticCard) {
        this.canOpenPlasticCard = canOpenPlasticCard;
    }

    public boolean getCanOpenVirtualCard() {
        return canOpenVirtualCard;
    }

    public void setCanOpenVirtualCard(boolean canOpenVirtualCard) {
        this.canOpenVirtualCard = canOpenVirtualCard;
    }

    public boolean getCanReorderPlastic() {
        return canReorderPlastic;
    }

    public void setCanReorderPlastic(boolean canReorderPlastic) {
        this.canReorderPlastic = canReorderPlastic;
    }

    public boolean getCanReorderVirtual() {
        return canReorderVirtual;
    }

    public void setCanReorderVirtual(boolean canReorderVirtual) {
        this.canReorderVirtual = canReorderVirtual;
    }

    public boolean getCanUnblockPlasticCard() {
        return canUnblockPlasticCard;
    }

    public void setCanUnblockPlasticCard(boolean canUnblockPlasticCard) {
        this.canUnblockPlasticCard = canUnblockPlasticCard;
    }

    public long getPlasticCardId() {
        return plasticCardId;
    }

    public void setPlasticCardId(long plasticCardId) {
        this.plasticCardId = plasticCardId;
    }

    public long getVirtualCardId() {
        return virtualCardId;
    }

    public void setVirtualCardId(long virtualCardId) {
        this.virtualCardId = virtualCardId;
    }

    public TokenReferenceId getPlasticCardTokenRefId() {
        return plasticCardTokenRefId;
    }

    public void setPlasticCardTokenRefId(TokenReferenceId plasticCardTokenRefId) {
        this.plasticCardTokenRefId = plasticCardTokenRefId;
    }

    public TokenReferenceId getVirtualCardTokenRefId() {
        return virtualCardTokenRefId;
    }

    public void setVirtualCardTokenRefId(TokenReferenceId virtualCardTokenRefId) {
        this.virtualCardTokenRefId = virtualCardTokenRefId;
    }

    public AccountState getAccountState() {
        return accountState;
    }

    public void setAccountState(AccountState accountState) {
        this.accountState = accountState;
    }

    public PlasticCardState getPlasticCardStatus() {
        return plasticCardStatus;
    }

    public void setPlasticCardStatus(PlasticCardState plasticCardStatus) {
        this.plasticCardStatus = plasticCardStatus;
    }

    public OtherAccountType getOtherAccountSubtype() {
        return otherAccountSubtype;
    }

    public void setOtherAccountSubtype(OtherAccountType otherAccountSubtype) {
        this.otherAccountSubtype = otherAccountSubtype;
    }

    /**
     * The name, as a dropdown of accounts shows each item.
     */
    @Override
    public String toString() {
        // Returns null when the account has no name.
        return name;
    }
}
