/*
 * Groups the view-blocking and utility Koin modules into one list.
 */
package org.dorvorix.ui.di

import org.dorvorix.ui.extension.view.viewBlockingModule
import org.dorvorix.ui.utils.di.utilsModule
import org.koin.core.module.Module

val uiModules: List<Module> = listOf(
    viewBlockingModule,
    utilsModule
)
