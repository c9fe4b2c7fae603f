/*
 * Stand-in for Google Play services' reCAPTCHA action: the name of the checked step.
 */
package com.google.android.gms.recaptcha;

public class RecaptchaAction {

    private final String action;

    public RecaptchaAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
