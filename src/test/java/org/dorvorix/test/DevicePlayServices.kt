package org.dorvorix.test

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for the device's Google Play services, which Robolectric's device lacks: they are
 * installed and up to date.
 */
@Implements(GoogleApiAvailability::class)
class DevicePlayServices {

    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}
