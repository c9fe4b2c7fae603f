/*
 * Opens the client-engaging screen once an action has been submitted and enough time has passed.
 * init binds the Koin scope and an IO coroutine scope. tryToEngage checks readiness, navigates by
 * deep link on the main context and records the date. reset undoes init, so init must come before
 * each tryToEngage.
 */
package org.dorvorix.clientengaging.sdk.domain.model

import android.content.Context
import android.net.Uri

import androidx.navigation.NavController

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.debug
import org.dorvorix.clientengaging.R
import org.dorvorix.clientengaging.sdk.domain.interactor.IsPassedEnoughTimeToEngage
import org.dorvorix.clientengaging.sdk.domain.interactor.SaveEngagingDate
import org.dorvorix.clientengaging.sdk.domain.util.currentDate
import org.dorvorix.either.Either
import org.koin.core.scope.KoinScopeComponent
import org.koin.core.scope.Scope
import org.koin.core.scope.inject

internal class ClientEngagingInternal(
  private val ioContext: CoroutineContext = Dispatchers.IO,
  private val mainContext: CoroutineContext = Dispatchers.Main.immediate
) : ClientEngaging, KoinScopeComponent {

  private var _scope: Scope? = null
  /**
   * Throws before init or after reset. The injected use cases below resolve through this scope
   * lazily, on first use.
   */
  override val scope: Scope get() = _scope!!

  private val saveEngagingDate: SaveEngagingDate by inject()
  private val isPassedEnoughTimeToEngage: IsPassedEnoughTimeToEngage by inject()

  override var config: Config = Config.EMPTY
  private lateinit var coroutineScope: CoroutineScope
  private var isActionSubmitted: Boolean = false

  override fun submitAction() {
    isActionSubmitted = true
  }

  override fun tryToEngage(context: Context, navController: NavController) {
    // Fails if init has never run, because coroutineScope is lateinit.
    coroutineScope.launch {
      if (!isReadyToEngage()) return@launch

      engage(context, navController)

      // Runs only after navigation returns, and a failed save is only logged.
      saveEngagingDate(currentDate)
        .fold(
          ifLeft = { debug { "Failed to save client engaging date" } },
          ifRight = { }
        )
    }
  }

  internal fun init(scope: Scope) {
    // Calling again with the same scope keeps the existing coroutine scope and its running work.
    if (_scope != scope) {
      _scope = scope
      // SupervisorJob keeps one failed attempt from cancelling the others.
      coroutineScope = CoroutineScope(SupervisorJob() + ioContext)
    }
  }

  internal fun reset() {
    _scope = null
    coroutineScope.cancel()
    isActionSubmitted = false
  }

  /**
   * Switches to mainContext because NavController has to be used on the main thread.
   */
  private suspend fun engage(context: Context, navController: NavController) =
    withContext(mainContext) {
      context.getString(R.string.deep_link_client_engaging).run(Uri::parse)
        .let(navController::navigate)
    }

  private suspend fun isReadyToEngage(): Boolean {
    if (!isActionSubmitted) return false

    // A failed check (Left) counts as not ready.
    return isPassedEnoughTimeToEngage(UseCase.None)
      .fold(
        ifLeft = { false },
        ifRight = { isPassedEnoughTimeToEngage -> isPassedEnoughTimeToEngage }
      )
  }
}
