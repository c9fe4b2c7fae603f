/*
 * Exposes the splash drawable's resource id as a Koin singleton under the "splash_logo" qualifier.
 */
package org.dorvorix.dorvorix.ui.splash.di

import org.dorvorix.dorvorix.R
import org.koin.core.qualifier.named
import org.koin.dsl.module

val splashModule = module {
    single(named("splash_logo")) { R.drawable.one_time_splash }
}
