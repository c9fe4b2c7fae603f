/*
 * Ties a Koin scope to this ViewModel's lifetime. The root-scope ClientEngaging, cast to its
 * internal type, receives the scope in `init`. When the ViewModel is cleared, the scope is closed
 * and the engaging state is reset.
 */
package org.dorvorix.clientengaging.ui.viewmodel

import androidx.lifecycle.ViewModel
import org.dorvorix.clientengaging.sdk.domain.model.ClientEngaging
import org.dorvorix.clientengaging.sdk.domain.model.ClientEngagingInternal
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

class ClientEngagingViewModel : ViewModel() {

    /**
     * The cast throws ClassCastException if the bound ClientEngaging is not a
     * ClientEngagingInternal.
     */
    private val clientEngaging: ClientEngagingInternal =
        getKoin().scopeRegistry.rootScope.get<ClientEngaging>() as ClientEngagingInternal

    // Reuses the existing engaging scope if one is still open
    private var scope: Scope = getKoin().getOrCreateScope(SCOPE_ID, TypeQualifier(ClientEngaging::class))

    private fun getKoin(): Koin = GlobalContext.get()

    fun init() {
        clientEngaging.init(scope)
    }

    override fun onCleared() {
        super.onCleared()
        scope.logger.debug("Closing scope $scope")
        scope.close()
        clientEngaging.reset()
    }

    companion object {
        /**
         * A fixed id taken from the class name, so every instance resolves the same scope.
         */
        private val SCOPE_ID = ClientEngaging::class.getFullName()
    }
}
