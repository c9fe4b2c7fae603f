package org.dorvorix.clientengaging.sdk.domain.model

import android.content.Context
import androidx.navigation.NavController
import org.koin.core.context.GlobalContext

/**
 * Asks the client for an in-app review once enough time has passed and an action was submitted.
 */
interface ClientEngaging {

    var config: Config

    fun submitAction()

    fun tryToEngage(context: Context, navController: NavController)

    companion object {
        /**
         * For Java callers without Koin at hand: submits an action on the root-scope instance.
         */
        @JvmStatic
        fun submitUserAction() {
            GlobalContext.get().get<ClientEngaging>().submitAction()
        }
    }
}
