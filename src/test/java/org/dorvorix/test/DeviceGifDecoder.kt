package org.dorvorix.test

import android.content.res.Resources
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import pl.droidsonroids.gif.GifDrawable
import java.io.IOException

/**
 * Stand-in for the GIF library's native decoder, which only runs on a device: it decodes
 * nothing, as the library does for data that is not a GIF.
 */
@Implements(GifDrawable::class)
class DeviceGifDecoder {

    @Implementation
    fun __constructor__(resources: Resources, id: Int) {
        throw IOException("no GIF decoder on this host")
    }
}
