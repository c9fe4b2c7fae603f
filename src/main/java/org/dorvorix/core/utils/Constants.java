/*
 * Holds compile-time constants shared across the app. These are endpoint names, date pattern
 * strings, regex fragments, activity request codes, push-message keys and type values,
 * notification action strings, alpha values and input length limits. Nothing here has state or
 * behaviour; the only computed value is ALPHA_TRANSPARENT_INT_VALUE, which is set at class
 * initialization.
 */
package org.dorvorix.core.utils;

public class Constants {

    public static final String AUTH_ENDPOINT = "authenticateMobileApp";
    public static final String WEB_RTC_ENDPOINT = "webRtcEndPointLocal";
    public static final String FINGERPRINT_DIALOG_TAG = "FINGERPRINT_DIALOG";
    public static final String BACCA_AGREEMENT_DATE_FORMAT = "yyyy-MM-dd";
    /**
     * The pattern letters are case-sensitive: MM is month and mm is minute, HH is 24-hour time.
     */
    public static final String NOTIFICATION_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String NOTIFICATIONS_TIME_FORMAT = "HH:mm";
    /**
     * Each regex fragment from here down is a bracketed character class matching one character,
     * except DECIMAL_GROUP, whose + matches a run of one or more digits.
     */
    public static final String SPACE_SYMBOLS = "[\\s]";
    public static final String DECIMAL_GROUP = "[\\d]+";
    public static final String NON_DECIMALS = "[^\\d]";
    /**
     * Because this class already has its own brackets, MonetaryUtils nests it inside another
     * class, as "[^[\d].]". Java reads that as a union, meaning any character that is neither a
     * digit nor a dot.
     */
    public static final String DECIMALS = "[\\d]";
    public static final String NON_ALPHANUMERIC = "[^A-Za-z0-9]";
    public static final int HUF = 5;
    public static final String GMT_TIMEZONE = "GMT";
    /**
     * LLLL is the full stand-alone month name, followed by a comma and a four-digit year.
     */
    public static final String DATE_PATTERN_MY_STATEMENTS = "LLLL, yyyy";
    public static final String DATE_PATTERN_DASHBOARD_ACCOUNTS = "dd MMM yyyy";
    public static final String DATE_PATTERN = "HH:mm - dd MMM yyyy";
    public static final int VERSION_INFO_CLICK_LIMIT = 10;
    public static final String CROPPED_AVATAR_IMAGE = "cropped_avatar.jpg";
    public static final String APOSTROPHE = "'";
    /**
     * The Unicode escape for U+2019, the typographic right single quotation mark, as opposed to
     * the plain ASCII APOSTROPHE above.
     */
    public static final String UNSUPPORTED_APOSTROPHES = "\u2019";
    public static final String ANDROID_DEVICE_TYPE = "android";
    /**
     * Request codes passed with activity results to tell the gallery and camera results apart, so
     * the two values must stay distinct.
     */
    public static final int PICK_FROM_GALLERY_REQUEST_CODE = 400;
    public static final int TAKE_FROM_CAMERA_REQUEST_CODE = 410;
    /**
     * LOCAL_PLN to LOCAL_GBP are the consecutive integer codes 1 to 4.
     */
    public static final int LOCAL_PLN = 1;
    public static final int SEPA = 2;
    public static final int SWIFT = 3;
    public static final int LOCAL_GBP = 4;

    // TRANSACTION DIRECTION BETWEEN ACCOUNTS

    public static final String TRANSACTION_INCOME = "+";
    public static final String TRANSACTION_OUTCOME = "-";

    //NOTIFICATIONS

    public static final int NOTIFICATION_TYPE_TRANSACTION = 10;
    public static final int NOTIFICATION_TYPE_ACCOUNT_SHARING = 20;
    public static final int NOTIFICATION_TYPE_CROWD_INVITATION = 30;

    /**
     * PUSH MESSAGE TYPES
     */
    public static final String TAG = "PushNotification";
    public static final String PUSH_TYPE = "type";
    public static final String PUSH_TYPE_OTHER = "MessageToShow";
    public static final String PUSH_TYPE_DIPTRANSFER = "trnconfirm";
    public static final String PUSH_TYPE_F2F = "f2fconfirm";
    public static final String PUSH_TYPE_F2F_GET = "f2fget";
    public static final String PUSH_TYPE_F2F_PAY = "f2fpay";
    public static final String PUSH_TYPE_UPDATE_PROFILE_IMAGES = "UPDATE_PROFILE_IMAGES";
    public static final String PUSH_TYPE_VIDEOCALL = "videocall";
    public static final String PUSH_EVENT_ID = "eventId";
    public static final String PUSH_RECEIVER_PHONE = "mainPhone";
    /**
     * The quoted 'T' is a literal letter between date and time, and Z is a numeric zone offset
     * such as +0100.
     */
    public static final String NOTIFICATION_DATE_FORMAT_ISO = "yyyy-MM-dd'T'HH:mm:ssZ";

    public static final String BACK_OFFICER_NAME_KEY = "BACK_OFFICER_NAME_KEY";

    public static final int USER_MIN_PASSWORD_LENGTH = 6;

    /**
     * Action codes are semicolon-separated; most of the strings end with a trailing semicolon, but
     * NOTIFICATION_ACTION_CA_AWC does not.
     */
    public static final String NOTIFICATION_ACTION_R = "R;";
    public static final String NOTIFICATION_ACTION_D = "D;";
    public static final String NOTIFICATION_ACTION_A_D = "A;D;";
    public static final String NOTIFICATION_ACTION_CA_AWC = "CA;AWC";
    public static final String NOTIFICATION_ACTION_R_CA_AWC = "R;CA;AWC;";
    public static final String NOTIFICATION_ACTION_R_A = "R;A;";
    public static final String NOTIFICATION_ACTION_R_AWC = "R;AWC;";
    public static final String NOTIFICATION_ACTION_R_AR = "R;AR;";

    public static final String ACTIVITY_HISTORY_NAVIGATION = "activityHistory";
    /**
     * 255 × 0.25 = 63.75, which rounds to 64. This is the integer-alpha counterpart of
     * ALPHA_TRANSPARENT, just as 255 is the counterpart of ALPHA_OPAQUE.
     */
    public static final int ALPHA_TRANSPARENT_INT_VALUE = Math.round(255 * 0.25f);
    public static final int ALPHA_OPAQUE_INT_VALUE = 255;
    public static final float ALPHA_TRANSPARENT = 0.25f;
    public static final float ALPHA_OPAQUE = 1.0f;

    public static final String KEY_VIDEO_CALL_APP_ACTIVE = "key.videocall.activeapp";
    public static final String KEY_MOVE_ON_HOME_SCREEN = "key.videocall.activeapp";
    public static final String SECRET_ANSWER_KEY = "secretAnswer";

    public static final String MAINPHONE_KEY = "MAINPHONE_KEY";
    public static final String KEY_LINK_ID = "keyLinkId";
    public static final String KEY_REQUEST_SUPERVISIOR_MESSAGE = "keyRequestSupervisorMessage";
    public static final String KEY_NEED_ACCEPT_SUPERVISION_AFTER_FDD = "keyNeedAcceptSupervision";
    /**
     * Length limits that input fields check against.
     */
    public static final int MAX_CARD_NUMBER_LENGTH_OTHER = 23;
    public static final int MAX_CARD_NUMBER_LENGTH_VISA = 19;
    public static final int CARD_TOKEN_LENGTH = 8;
    public static final int AVATAR_MAX_WIDTH = 800;
    public static final int AVATAR_MAX_HEIGHT = 800;
    public static final int USER_PIN_LENGTH = 6;
    public static final String PHONE_FIELD_NAME = "phone";
    public static final String PROFILE_IMAGES_UPDATE_TYPES = "UPDATE_PROFILE_IMAGES";
    public static final int ECARD_NOTE_FIELD_MAX_SYMBOLS = 30;
}
