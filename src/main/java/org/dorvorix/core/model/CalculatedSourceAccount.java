package org.dorvorix.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.dorvorix.core.model.enums.AccountColor;

/**
 * A source account offered for a payment, marked with the colour of the amount calculated for
 * it: green when the account covers it, red when not, black when unknown.
 */
public class CalculatedSourceAccount implements Parcelable {

    private final Account account;
    private AccountColor markColor = AccountColor.BLACK;

    public CalculatedSourceAccount(Account account) {
        this.account = account;
    }

    protected CalculatedSourceAccount(Parcel in) {
        account = in.readParcelable(Account.class.getClassLoader());
        markColor = AccountColor.values()[in.readInt()];
    }

    public Account getAccount() {
        return account;
    }

    public AccountColor getMarkColor() {
        return markColor;
    }

    public void setMarkColor(AccountColor markColor) {
        this.markColor = markColor;
    }

    /**
     * The account's name, as the dropdown shows it.
     */
    @Override
    public String toString() {
        return account == null ? "" : account.getName();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(account, flags);
        dest.writeInt(markColor.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CalculatedSourceAccount> CREATOR = new Creator<CalculatedSourceAccount>() {
        @Override
        public CalculatedSourceAccount createFromParcel(Parcel in) {
            return new CalculatedSourceAccount(in);
        }

        @Override
        public CalculatedSourceAccount[] newArray(int size) {
            return new CalculatedSourceAccount[size];
        }
    };
}
