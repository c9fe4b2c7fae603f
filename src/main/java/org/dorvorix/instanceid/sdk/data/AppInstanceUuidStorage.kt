/*
 * Reads and saves the app instance UUID, each call reporting through a Result.
 */
package org.dorvorix.instanceid.sdk.data

import org.dorvorix.base.data.datasource.Result

interface AppInstanceUuidStorage {

    fun getAppInstanceUuid(): Result<String>

    fun saveAppInstanceUuid(instanceId: String): Result<Unit>
}
