/*
 * Stand-in for Google Play services' reCAPTCHA client: init gives a handle for the site key,
 * execute a token naming the site key and the action, close ends the handle.
 */
package com.google.android.gms.recaptcha;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public class RecaptchaClient {

    public Task<RecaptchaHandle> init(String siteKey) {
        return Tasks.forResult(new RecaptchaHandle(siteKey));
    }

    public Task<RecaptchaResultData> execute(RecaptchaHandle handle, RecaptchaAction action) {
        if (handle.isClosed()) {
            return Tasks.forException(new IllegalStateException("The reCAPTCHA handle is closed"));
        }
        String token = handle.getSiteKey() + ":" + (action == null ? "" : action.getAction()) + ":" + UUID.randomUUID();
        return Tasks.forResult(new RecaptchaResultData(token));
    }

    public Task<Boolean> close(RecaptchaHandle handle) {
        boolean wasOpen = !handle.isClosed();
        handle.close();
        return Tasks.forResult(wasOpen);
    }
}
