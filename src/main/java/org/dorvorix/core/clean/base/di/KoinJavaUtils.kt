/*
 * Resolves instances from the global Koin container by Java Class or KClass, optionally with
 * parameters; every overload ends in the KClass version.
 */
package org.dorvorix.core.clean.base.di

import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import kotlin.jvm.kotlin
import kotlin.reflect.KClass

fun <T : Any> get(
    clazz: Class<T>,
    parameters: ParametersDefinition? = null
): T {
    return get(clazz.kotlin, parameters)
}

fun <T : Any> get(
    klazz: KClass<T>,
    parameters: ParametersDefinition? = null
): T {
    // A null qualifier means only definitions registered without a qualifier match.
    return GlobalContext.get().get(klazz, null, parameters)
}

fun <T : Any> get(
    clazz: Class<T>
): T {
    return get(clazz, null)
}

fun <T : Any> get(
    klazz: KClass<T>
): T {
    return get(klazz, null)
}
