/*
 * Koin module whose definitions all come from NavigationModuleDefinition.
 */
package org.dorvorix.navigation.di

import org.koin.core.module.Module
import org.koin.dsl.module

val navigationModule: Module = module(moduleDeclaration = NavigationModuleDefinition)
