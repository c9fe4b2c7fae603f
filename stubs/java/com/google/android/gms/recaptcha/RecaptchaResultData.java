/*
 * Stand-in for Google Play services' reCAPTCHA result: the token to send with the checked request.
 */
package com.google.android.gms.recaptcha;

public class RecaptchaResultData {

    private final String tokenResult;

    RecaptchaResultData(String tokenResult) {
        this.tokenResult = tokenResult;
    }

    public String getTokenResult() {
        return tokenResult;
    }
}
