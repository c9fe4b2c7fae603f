package org.dorvorix.core.managers;

import android.os.Handler;
import android.os.Looper;

import org.dorvorix.core.ApplicationWrapper;

/**
 * Ends the session after a spell without user interaction. Started after log in; every user
 * interaction restarts the count. When time runs out with the app in the background, the log out
 * waits for the next resumed screen ({@link #isNeedLogout()}).
 */
public class SessionManager {

    private static final long SESSION_TIMEOUT_MILLIS = 5 * 60 * 1000L;

    private static SessionManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = this::onTimeout;

    private boolean isTimerStarted;
    private boolean isNeedLogout;

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public void startTimer() {
        isTimerStarted = true;
        isNeedLogout = false;
        restart();
    }

    /**
     * Does nothing while the timer is not started, that is, before log in.
     */
    public void resetTimer() {
        if (isTimerStarted) {
            restart();
        }
    }

    public void stopTimer() {
        isTimerStarted = false;
        handler.removeCallbacks(timeout);
    }

    public boolean isNeedLogout() {
        return isNeedLogout;
    }

    public void setNeedLogout(boolean needLogout) {
        isNeedLogout = needLogout;
    }

    private void restart() {
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, SESSION_TIMEOUT_MILLIS);
    }

    private void onTimeout() {
        isTimerStarted = false;
        if (ApplicationWrapper.getApp().isAppActive()) {
            ApplicationWrapper.getApp().logOut();
        } else {
            isNeedLogout = true;
        }
    }
}
