/*
 * Builds the transactions Koin module from TransactionsModuleLambda's declarations.
 */
package org.dorvorix.core.clean.feature.sdk.transaction.di

import org.koin.dsl.module

val transactionsModule = module(moduleDeclaration = TransactionsModuleLambda)
