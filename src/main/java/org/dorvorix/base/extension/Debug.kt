package org.dorvorix.base.extension

import org.dorvorix.core.ApplicationWrapper

/**
 * Runs block only in a debug build; nothing runs before the application is set.
 */
inline fun debug(block: () -> Unit) {
    if (ApplicationWrapper.app?.appBuildConfig?.debug == true) {
        block()
    }
}
