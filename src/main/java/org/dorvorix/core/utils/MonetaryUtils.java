/*
 * Converts amount strings, typed by the user or already formatted, to long values counted in
 * hundredths ("coins"), and formats coins for display with comma thousands grouping and a dot
 * decimal point. Parsing strips every character except digits and dots, then multiplies by 100
 * with BigDecimal. Display goes from a long, to a two-decimal string, to a grouped string. The
 * rounded variants turn any non-zero fraction into the next whole unit.
 * AmountRepresentationManager hands out the rounded pair for the HUF currency code and the plain
 * pair otherwise.
 */
package org.dorvorix.core.utils;

import android.text.TextUtils;
import android.util.Log;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

import org.dorvorix.core.clean.feature.sdk.currency.domain.model.CurrencyCode;
import org.dorvorix.core.model.Currency;

public class MonetaryUtils {
    public static final String MONETARY_SEPARATOR = ",";
    public static final int DIGITS_BETWEEN_SEPARATOR = 3;

    public static long getMonetaryValueInCoins(CharSequence amount) {
        if (!TextUtils.isEmpty(amount)) {
            try {
                String filteredAmountText = filterInputAmountText(amount.toString());
                // Commas and minus signs are dropped by the filter, so "1,234.56" becomes
                // "1234.56" and then 123456, while "-5.00" gives 500. longValue truncates extra
                // digits, so "1.239" gives 123. Input the filter cannot make numeric, such as "."
                // or "1.2.3", is logged and returns 0.
                return new BigDecimal(filteredAmountText).multiply(BigDecimal.valueOf(100)).longValue();
            } catch (NumberFormatException e) {
                Log.w(MonetaryUtils.class.getSimpleName(), "", e);
            }
        }
        return 0;
    }

    public static String filterInputAmountText(String amount) {
        return amount.replaceAll("[^" + Constants.DECIMALS + ".]", "");
    }

    public static String filterInputAmountTextWithMinusSign(String amount) {
        // WARNING: keep '-' at the end of the character class,
        // otherwise it is read as a character range
        return amount.replaceAll("[^" + Constants.DECIMALS + ".-]", "");
    }

    public static String getFormattedString(long amount) {
        // Locale.ENGLISH fixes '.' as the decimal point, which the grouping and rounding code
        // searches for. For example, 12345 becomes "123.45".
        return String.format(Locale.ENGLISH, "%.2f", amount * 1.0d / 100);
    }

    public static String getMonetaryUIStringRepresentation(long amount) {
        return getMonetaryUIStringRepresentation(getFormattedString(amount));
    }

    private static boolean isValuePositive(String amount) {
        // Expects a non-empty string; the only caller checks for emptiness first.
        return amount.charAt(0) != '-';
    }

    /**
     * supports negative amounts
     */
    public static String getMonetaryUIStringRepresentation(String formattedInCoinsAmount) {
        if (!TextUtils.isEmpty(formattedInCoinsAmount)) {
            formattedInCoinsAmount = filterInputAmountTextWithMinusSign(formattedInCoinsAmount);
            int indexOfDecimalSeparator = formattedInCoinsAmount.indexOf('.');
            // lastIndexBeforeSeparator is the number of characters before the decimal point,
            // counting a leading minus sign if there is one.
            int lastIndexBeforeSeparator = indexOfDecimalSeparator == -1 ? formattedInCoinsAmount.length() : formattedInCoinsAmount.indexOf('.');

            if (lastIndexBeforeSeparator > DIGITS_BETWEEN_SEPARATOR) {
                StringBuilder monetaryBuilder;
                boolean isValuePositive = isValuePositive(formattedInCoinsAmount);

                if(isValuePositive) {
                    monetaryBuilder = new StringBuilder(formattedInCoinsAmount);
                } else {
                    monetaryBuilder = new StringBuilder(formattedInCoinsAmount.substring(1, formattedInCoinsAmount.length()));
                    lastIndexBeforeSeparator--;
                }

                // Commas are inserted from the right, so earlier positions stay valid. For
                // "1234567.89", i=4 gives "1234,567.89" and i=1 gives "1,234,567.89". For
                // "-1234.50", the sign is stripped, giving "1234.50" with an index of 4, a comma
                // at 1 gives "1,234.50", and the '-' is then put back.
                for (int i = lastIndexBeforeSeparator - DIGITS_BETWEEN_SEPARATOR; i > 0; i -= DIGITS_BETWEEN_SEPARATOR) {
                    monetaryBuilder.insert(i, MONETARY_SEPARATOR);
                }

                if(!isValuePositive) {
                    monetaryBuilder.insert(0, '-');
                }

                formattedInCoinsAmount = monetaryBuilder.toString();
            }
        }
        return formattedInCoinsAmount;
    }

    public static String getMonetaryUIStringRepresentationRounded(long amount) {
        return getMonetaryUIStringRepresentationRounded(getFormattedString(amount));
    }

    public static long getMonetaryValueInCoinsRounded(String formattedString) {
        final String roundedString = getMonetaryUIStringRepresentation(formattedString);
        int separatorIndex = roundedString.indexOf('.');
        if (separatorIndex != -1) {
            // no coins: any fractional part rounds up to the next whole unit
            long coins = getCoins(roundedString, separatorIndex);

            if (coins > 0) {
                String wholePart = roundedString.substring(0, separatorIndex);
                // The whole part now carries grouping commas from the call above, so it is cleaned
                // before parsing. For example, "12.50" gives coins 50, so the result is (12 + 1) ×
                // 100 = 1300, and "12.00" falls through to 1200.
                long wholeValue = Long.parseLong(StringUtils.removeNonDecimals(wholePart));
                return (wholeValue + 1) * 100;
            }

        }
        return getMonetaryValueInCoins(roundedString);
    }

    /**
     * Rounds through the coin value, then formats it, so "12.50" becomes "13.00".
     */
    public static String getMonetaryUIStringRepresentationRounded(String formattedString) {
        long coins = getMonetaryValueInCoinsRounded(formattedString);
        return getMonetaryUIStringRepresentation(coins);
    }

    private static int getCoins(String formattedString, int separatorIndex) {
        String fraction = StringUtils.removeNonDecimals(formattedString.substring(separatorIndex + 1));
        // Only whether the value is greater than zero matters to the caller, so a fraction of "05"
        // counts the same as "50".
        return TextUtils.isEmpty(fraction) ? 0 : Integer.parseInt(fraction);
    }

    /**
     * Builds a regex alternation such as "(€+)|(\$+)". The + repeats only the last character of
     * each symbol. An empty list gives "".
     */
    public static String getCurrenciesString(List<Currency> currencies) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < currencies.size(); i++) {
            String currency = currencies.get(i).getSymbol();
            currency = findAndSkipRegexEndOfLineSymbol(currency);
            builder.append('(');
            builder.append(currency);
            builder.append('+');
            builder.append(')');
            if (i != currencies.size() - 1) {
                builder.append('|');
            }
        }
        return builder.toString();
    }

    public static String findAndSkipRegexEndOfLineSymbol(String input) {
        // Only the first '$' is found, so only that one gets a backslash; "US$" becomes "US\$".
        int symbolPosition = input.indexOf('$');
        if (symbolPosition != -1) {
            // the backslash goes directly before the $ symbol
        } else {
            symbolPosition = -1;
        }
        if (symbolPosition != -1) {
            // skip $ symbol because it is like regex match for end of line
            input = new StringBuilder(input).insert(symbolPosition, '\\').toString();
        }
        return input;
    }

    public static float getMonetaryFloatRepresentation(long amount) {
        // Float division, so 1999 becomes 19.99f, subject to float precision.
        return amount * 1.0f/100;
    }

    /**
     * Pairs a display formatter with its matching parser, so a caller can format and parse an
     * amount for the same currency without choosing the methods itself.
     */
    public interface AmountRepresentation {
        String getStringAmountRepresentation(String stringAmount);

        long getMonetaryValueInCoins(String stringAmount);
    }

    public static class AmountRepresentationManager {
        public static AmountRepresentation getStringAmountRepresentation(String code) {
            // Comparing from the HUF constant's side makes a null code go to the default
            // representation without throwing.
            if (CurrencyCode.HUF.getValue().equals(code)) {
                return HufAmountRepresentation.getInstance();
            } else {
                return DefaultAmountRepresentation.getInstance();
            }
        }

        public static AmountRepresentation getDefault() {
            return DefaultAmountRepresentation.getInstance();
        }
    }

    /**
     * Uses the round-up variants, so amounts are shown and parsed in whole units. The instance is
     * created lazily on the first getInstance call.
     */
    public static final class HufAmountRepresentation implements AmountRepresentation {
        private static HufAmountRepresentation instance;

        private HufAmountRepresentation() {

        }

        public static HufAmountRepresentation getInstance() {
            if (instance == null) {
                instance = new HufAmountRepresentation();
            }
            return instance;
        }

        @Override
        public String getStringAmountRepresentation(String stringAmount) {
            return MonetaryUtils.getMonetaryUIStringRepresentationRounded(stringAmount);
        }

        @Override
        public long getMonetaryValueInCoins(String stringAmount) {
            return MonetaryUtils.getMonetaryValueInCoinsRounded(stringAmount);
        }
    }

    /**
     * Uses the plain two-decimal conversions. Like the HUF variant, it is created on the first
     * getInstance call.
     */
    public static final class DefaultAmountRepresentation implements AmountRepresentation {
        private static DefaultAmountRepresentation instance;

        private DefaultAmountRepresentation() {

        }

        public static DefaultAmountRepresentation getInstance() {
            if (instance == null) {
                instance = new DefaultAmountRepresentation();
            }
            return instance;
        }

        @Override
        public String getStringAmountRepresentation(String stringAmount) {
            return MonetaryUtils.getMonetaryUIStringRepresentation(stringAmount);
        }

        @Override
        public long getMonetaryValueInCoins(String stringAmount) {
            return MonetaryUtils.getMonetaryValueInCoins(stringAmount);
        }
    }
}
