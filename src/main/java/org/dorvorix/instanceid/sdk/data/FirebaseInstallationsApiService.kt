/*
 * Supplies the Firebase Installations ID as a pending Task from the default FirebaseInstallations
 * instance, fetched once when the service is built.
 */
package org.dorvorix.instanceid.sdk.data

import com.google.android.gms.tasks.Task
import com.google.firebase.installations.FirebaseInstallations

class FirebaseInstallationsApiService : FirebaseInstallationsApi {
    private val service: FirebaseInstallations = FirebaseInstallations.getInstance()
    override fun getFirebaseAppInstanceId(): Task<String> = service.id
}
