/*
 * Stand-in for Google Play services' reCAPTCHA client (play-services-recaptcha is not served here).
 * Not Google's code: a plain client that answers every check itself, with only the members the app
 * calls.
 */
package com.google.android.gms.recaptcha;

import android.content.Context;

public final class Recaptcha {

    private Recaptcha() {
    }

    public static RecaptchaClient getClient(Context context) {
        return new RecaptchaClient();
    }
}
