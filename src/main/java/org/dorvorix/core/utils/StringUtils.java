package org.dorvorix.core.utils;

import android.util.Base64;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

public final class StringUtils {

    private static final int ACCOUNT_GROUP_LENGTH = 4;
    private static final int NRB_CHECKSUM_LENGTH = 2;
    private static final char ACCOUNT_SEPARATOR = ' ';

    private StringUtils() {
    }

    /**
     * Keeps only the digits; null gives an empty string.
     */
    public static String removeNonDecimals(CharSequence value) {
        return value == null ? "" : value.toString().replaceAll("[^0-9]", "");
    }

    /**
     * Keeps only Latin letters and digits; null gives an empty string.
     */
    public static String removeNonAlphanumeric(CharSequence value) {
        return value == null ? "" : value.toString().replaceAll("[^A-Za-z0-9]", "");
    }

    /**
     * Turns Windows and old Mac line ends into plain new lines.
     */
    public static String replaceCrs(String value) {
        return value == null ? null : value.replace("\r\n", "\n").replace('\r', '\n');
    }

    /**
     * Typographic apostrophes and the grave accent become a plain apostrophe.
     */
    public static String transformApostrophes(String value) {
        return value == null ? null : value.replaceAll("[\u2018\u2019\u02BC`]", "'");
    }

    public static String encodeStringToBase64String(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Null for a null throwable.
     */
    public static String getStackTrace(Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * True when value starts with the constraint, ignoring case. An empty or null constraint
     * matches everything; a null value matches only that.
     */
    public static boolean isContainIgnoreCaseFromBeginning(String value, CharSequence constraint) {
        if (constraint == null || constraint.length() == 0) {
            return true;
        }
        return value != null && value.regionMatches(true, 0, constraint.toString(), 0, constraint.length());
    }

    /**
     * IBAN in groups of four, upper case: "GB12 ABCD 1234 ...".
     */
    public static String formatIbanValue(String value) {
        return group(removeNonAlphanumeric(value), 0).toUpperCase();
    }

    /**
     * Polish NRB: the two check digits, then groups of four: "12 3456 7890 ...".
     */
    public static String formatNrbValue(String value) {
        return group(removeNonDecimals(value), NRB_CHECKSUM_LENGTH);
    }

    private static String group(String value, int firstGroupLength) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            boolean groupStart = firstGroupLength > 0
                ? i == firstGroupLength || (i > firstGroupLength && (i - firstGroupLength) % ACCOUNT_GROUP_LENGTH == 0)
                : i > 0 && i % ACCOUNT_GROUP_LENGTH == 0;
            if (groupStart) {
                builder.append(ACCOUNT_SEPARATOR);
            }
            builder.append(value.charAt(i));
        }
        return builder.toString();
    }
}
