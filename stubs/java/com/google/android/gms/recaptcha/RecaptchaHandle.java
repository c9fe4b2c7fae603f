/*
 * Stand-in for Google Play services' reCAPTCHA handle: the site key a client was started with.
 */
package com.google.android.gms.recaptcha;

public class RecaptchaHandle {

    private final String siteKey;
    private boolean closed;

    RecaptchaHandle(String siteKey) {
        this.siteKey = siteKey;
    }

    public String getSiteKey() {
        return siteKey;
    }

    boolean isClosed() {
        return closed;
    }

    void close() {
        closed = true;
    }
}
