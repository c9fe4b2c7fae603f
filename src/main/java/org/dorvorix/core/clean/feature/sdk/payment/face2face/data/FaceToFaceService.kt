/*
 * Delegates every FaceToFaceApi call to the Retrofit-generated implementation of the interface.
 */
package org.dorvorix.core.clean.feature.sdk.payment.face2face.data

import retrofit2.Retrofit

class FaceToFaceService(retrofit: Retrofit) : FaceToFaceApi by retrofit.create(FaceToFaceApi::class.java)
