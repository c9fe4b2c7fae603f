package org.dorvorix.core.api.executor

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * Runs Retrofit's callbacks on the main thread.
 */
class MainThreadExecutor : Executor {

    private val handler = Handler(Looper.getMainLooper())

    override fun execute(command: Runnable) {
        handler.post(command)
    }
}
