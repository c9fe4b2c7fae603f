/*
 * Lets a UseCase whose parameter type is UseCase.None be invoked with no arguments.
 */
package org.dorvorix.base.extension

import org.dorvorix.base.domain.interactor.UseCase

suspend inline operator fun <Type> UseCase<Type, UseCase.None>.invoke() = invoke(UseCase.None)
