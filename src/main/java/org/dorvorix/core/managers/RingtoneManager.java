package org.dorvorix.core.managers;

import android.media.Ringtone;

/**
 * Holds the ringtone of an incoming video call, so that whichever screen is on top can stop it.
 */
public final class RingtoneManager {

    private static final RingtoneManager INSTANCE = new RingtoneManager();

    private Ringtone ringtone;

    private RingtoneManager() {
    }

    public static RingtoneManager getInstance() {
        return INSTANCE;
    }

    public void stopRingtone() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
    }
}
