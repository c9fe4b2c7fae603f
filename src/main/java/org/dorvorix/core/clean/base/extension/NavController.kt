/*
 * Guards navigation on the current destination: from runs or returns the controller only when it
 * is already at destinationId, and to only when it is not there.
 */
package org.dorvorix.core.clean.base.extension

import androidx.annotation.IdRes
import androidx.navigation.NavController

fun NavController.from(@IdRes destinationId: Int, block: NavController.() -> Unit) =
    currentDestination?.let { currentDestination ->
        if(currentDestination.id == destinationId) { block() }
    } ?: Unit

/**
 * With no current destination the block still runs, because null counts as not being at
 * destinationId.
 */
fun NavController.to(@IdRes destinationId: Int, block: NavController.() -> Unit) =
    currentDestination?.let { currentDestination ->
        if(currentDestination.id != destinationId) { block() }
    } ?: block()

/**
 * Returns null when currentDestination is null, whereas to returns the controller in that case.
 */
fun NavController.from(@IdRes destinationId: Int): NavController? =
    currentDestination?.let { currentDestination ->
        if(currentDestination.id == destinationId) { this }
        else { null }
    }

fun NavController.to(@IdRes destinationId: Int): NavController? =
    if(currentDestination?.id == destinationId) { null }
    else { this }
