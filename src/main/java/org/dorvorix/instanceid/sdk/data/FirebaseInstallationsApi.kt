/*
 * Gives the app instance id as a Task that completes later.
 */
package org.dorvorix.instanceid.sdk.data

import com.google.android.gms.tasks.Task

interface FirebaseInstallationsApi {
    fun getFirebaseAppInstanceId(): Task<String>
}
