package org.dorvorix.base.extension

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * A scope tied to no lifecycle: work launched in it is not cancelled with the view model.
 */
class IndependentCoroutineScope(override val coroutineContext: CoroutineContext) : CoroutineScope
