package org.dorvorix.instanceid.sdk.domain.interactor

import androidx.core.util.Consumer
import org.dorvorix.base.domain.interactor.UseCase

/**
 * Gives the app instance id; every id found is also handed to storeInstanceId.
 */
abstract class GetAppInstanceId(
    protected val storeInstanceId: Consumer<String>
) : UseCase<String, UseCase.None>()
