package org.dorvorix.core.utils;

import androidx.annotation.DrawableRes;

import org.dorvorix.core.R;

/**
 * Card networks told apart by the leading digits of a card number or masked PAN, their icons, and
 * the Luhn check of a full card number.
 */
public class CardUtils {

    public enum CardType {
        VISA,
        MASTERCARD,
        MAESTRO,
        UNKNOWN
    }

    private CardUtils() {
    }

    /**
     * Reads the first two digits (four for the 2-series Mastercard range); spaces and dashes are
     * skipped, so "4111 11** **** 1111" is a Visa. Null or too short gives UNKNOWN.
     */
    public static CardType getCardType(CharSequence cardNumber) {
        String digits = leadingDigits(cardNumber);
        if (digits.length() < 2) {
            return CardType.UNKNOWN;
        }
        if (digits.charAt(0) == '4') {
            return CardType.VISA;
        }
        int prefix = Integer.parseInt(digits.substring(0, 2));
        if (prefix >= 51 && prefix <= 55) {
            return CardType.MASTERCARD;
        }
        if (digits.length() >= 4) {
            int prefix4 = Integer.parseInt(digits.substring(0, 4));
            if (prefix4 >= 2221 && prefix4 <= 2720) {
                return CardType.MASTERCARD;
            }
        }
        if (prefix == 50 || (prefix >= 56 && prefix <= 69)) {
            return CardType.MAESTRO;
        }
        return CardType.UNKNOWN;
    }

    @DrawableRes
    public static int getCardTypeImage(CardType cardType) {
        switch (cardType) {
            case VISA:
                return R.drawable.ic_visa;
            case MASTERCARD:
            case MAESTRO:
                return R.drawable.ic_mastercard;
            default:
                return R.drawable.ic_card;
        }
    }

    /**
     * The Luhn check over the digits of the number; spaces and dashes are skipped, any other
     * character makes it invalid.
     */
    public static boolean isCardNumberValid(CharSequence cardNumber) {
        if (cardNumber == null) {
            return false;
        }
        int sum = 0;
        int count = 0;
        for (int i = cardNumber.length() - 1; i >= 0; i--) {
            char c = cardNumber.charAt(i);
            if (c == ' ' || c == '-') {
                continue;
            }
            if (!Character.isDigit(c)) {
                return false;
            }
            int digit = c - '0';
            if (count % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            count++;
        }
        return count > 0 && sum % 10 == 0;
    }

    private static String leadingDigits(CharSequence cardNumber) {
        StringBuilder digits = new StringBuilder();
        if (cardNumber == null) {
            return "";
        }
        for (int i = 0; i < cardNumber.length(); i++) {
            char c = cardNumber.charAt(i);
            if (Character.isDigit(c)) {
                digits.append(c);
            } else if (c != ' ' && c != '-') {
                break;
            }
        }
        return digits.toString();
    }
}
