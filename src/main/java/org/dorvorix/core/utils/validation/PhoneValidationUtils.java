package org.dorvorix.core.utils.validation;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import org.dorvorix.core.utils.StringUtils;

/**
 * Phone numbers in international form; the app keeps them as digits only, without the plus.
 */
public final class PhoneValidationUtils {

    private static final String PLUS = "+";
    private static final String UNKNOWN_REGION = "ZZ";

    private PhoneValidationUtils() {
    }

    public static boolean isPhoneValid(String phone) {
        Phonenumber.PhoneNumber number = parse(phone);
        return number != null && PhoneNumberUtil.getInstance().isValidNumber(number);
    }

    /**
     * "+44 7400 123456" for "447400123456"; a value that is not a phone number comes back as
     * given.
     */
    public static String formattedPhoneNumber(String phone) {
        Phonenumber.PhoneNumber number = parse(phone);
        if (number == null) {
            return phone;
        }
        return PhoneNumberUtil.getInstance().format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
    }

    public static String insertPlusBeforePhone(String phone) {
        if (phone == null || phone.startsWith(PLUS)) {
            return phone;
        }
        return PLUS + phone;
    }

    /**
     * Without access to the contacts, a client shown by name may be shown by a bare phone
     * number: that is formatted. Any other name is left as it is.
     */
    public static String tryTreatClientNameAsPhoneNumber(String name, boolean isContactsPermissionGranted) {
        if (!isContactsPermissionGranted && isPhoneValid(name)) {
            return formattedPhoneNumber(name);
        }
        return name;
    }

    private static Phonenumber.PhoneNumber parse(String phone) {
        String digits = StringUtils.removeNonDecimals(phone);
        if (digits.isEmpty()) {
            return null;
        }
        try {
            return PhoneNumberUtil.getInstance().parse(PLUS + digits, UNKNOWN_REGION);
        } catch (NumberParseException e) {
            return null;
        }
    }
}
