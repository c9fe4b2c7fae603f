package org.dorvorix.instanceid.sdk

/**
 * Where the app instance id comes from.
 */
enum class InstanceIdFeature {
    /** A random UUID generated once and kept in the app's preferences. */
    UUID,

    /** The Firebase installation id. */
    FIREBASE,
}

/**
 * The instance id source in use; read each time GetAppInstanceId is resolved.
 */
object Toggle {
    var toggle: InstanceIdFeature = InstanceIdFeature.UUID
}
