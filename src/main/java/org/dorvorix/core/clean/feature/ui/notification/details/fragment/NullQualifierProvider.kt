/*
 * Qualifier factory that returns null on every call, so lookups use no qualifier.
 */
package org.dorvorix.core.clean.feature.ui.notification.details.fragment

import org.koin.core.qualifier.Qualifier

object NullQualifierProvider : () -> Qualifier? by ({ null })
