/*
 * Ties a permission request launcher to the lifecycle of an activity or fragment. Each constructor
 * waits until its owner reaches CREATED, stores the context, caller and builder, and then adds
 * itself as an observer; that triggers onCreate, which registers the launcher. onDestroy
 * unregisters and clears it, so launcher and launchRequest report a failure outside that window.
 */
package org.dorvorix.advancedpermissions

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCaller
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import org.dorvorix.either.Either
import org.dorvorix.either.awaitMap
import org.dorvorix.either.failure
import org.dorvorix.either.success

/**
 * Manages a [PermissionRequestLauncher] inside a [ComponentActivity] or [Fragment] respecting its lifecycle.
 *
 * [launcher] must be used after [Lifecycle.Event.ON_CREATE] and before [Lifecycle.Event.ON_DESTROY]
 */
open class PermissionRequestLifecycleObserver : DefaultLifecycleObserver {

    /**
     * Computed on every read: a success wrapping the held launcher, or a failure built from the
     * not-registered message when none is held.
     */
    val launcher: Either<Throwable, PermissionRequestLauncher>
        get() = _launcher?.success() ?: launcherInitializationError().failure()

    private lateinit var caller: ActivityResultCaller
    private lateinit var context: Context
    private lateinit var requestBuilder: PermissionRequest.Builder.() -> Unit

    /**
     * Set in onCreate and cleared in onDestroy; null means no registration is live.
     */
    private var _launcher: PermissionRequestLauncher? = null

    constructor(activity: ComponentActivity, requestBuilder: PermissionRequest.Builder.() -> Unit) {
        activity.lifecycleScope.launchWhenCreated {
            context = activity
            caller = activity
            this@PermissionRequestLifecycleObserver.requestBuilder = requestBuilder
            // Adding the observer while already CREATED makes the lifecycle deliver onCreate right
            // away, which registers the launcher.
            activity.lifecycle.addObserver(this@PermissionRequestLifecycleObserver)
        }
    }

    constructor(fragment: Fragment, requestBuilder: PermissionRequest.Builder.() -> Unit) {
        // requireContext is called only inside the CREATED block, where the fragment already has a
        // context.
        fragment.lifecycleScope.launchWhenCreated {
            context = fragment.requireContext()
            caller = fragment
            this@PermissionRequestLifecycleObserver.requestBuilder = requestBuilder
            fragment.lifecycle.addObserver(this@PermissionRequestLifecycleObserver)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        _launcher = caller.registerMultiplePermissionsRequest(context, requestBuilder)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Unregister before clearing the field so the launcher is released; after this the getter
        // yields a failure.
        _launcher?.unregister()
        _launcher = null
    }

    /**
     * Launches a [PermissionRequest] if registered otherwise returns an error.
     *
     * @see [PermissionRequestLauncher.launch]
     */
    suspend fun launchRequest(): Either<Throwable, Boolean> {
        // Yields the not-registered failure whenever no launcher is held, for example before
        // creation or after onDestroy.
        return launcher.awaitMap {
            it.launch()
        }
    }

    private fun launcherInitializationError(): Throwable {
        // The caller and context are inserted into the message through their string forms.
        val message = ERROR_LAUNCHER_NOT_INITIALIZED.format(caller, context)
        return RuntimeException(message)
    }

    companion object {
        private const val ERROR_LAUNCHER_NOT_INITIALIZED = "PermissionRequestLauncher must be registered to launch a request. Caller (%s) with context (%s) was not CREATED yet."
    }
}
