/*
 * Runs the definition lambda only when condition is true and returns its BeanDefinition; otherwise
 * it returns Unit.
 */
package org.dorvorix.base.extension.koin

import org.koin.core.definition.BeanDefinition
import org.koin.core.module.Module

inline fun <T : Any> Module.defineIf(
    condition: Boolean,
    crossinline definition: () -> BeanDefinition<T>
) =
    if (condition) definition()
    else Unit
