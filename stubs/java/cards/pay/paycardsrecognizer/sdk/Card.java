/*
 * Stand-in for the PayCards recognizer's scanned card (the PayCards SDK is not served here). Not the
 * library: a parcelable holder of the card number and the expiry date that a scan read.
 */
package cards.pay.paycardsrecognizer.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Card implements Parcelable {

    private final String cardNumber;
    @Nullable
    private final String expirationDate;

    public Card(@NonNull String cardNumber, @Nullable String expirationDate) {
        this.cardNumber = cardNumber;
        this.expirationDate = expirationDate;
    }

    protected Card(Parcel in) {
        cardNumber = in.readString();
        expirationDate = in.readString();
    }

    @NonNull
    public String getCardNumber() {
        return cardNumber;
    }

    /** The expiry as read from the card, or null when the scan did not read one. */
    @Nullable
    public String getExpirationDate() {
        return expirationDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardNumber);
        dest.writeString(expirationDate);
    }

    public static final Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel in) {
            return new Card(in);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };
}
