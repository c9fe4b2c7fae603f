package org.dorvorix.core.clean.feature.sdk.googleapi.domain.util

import com.google.android.gms.common.ConnectionResult

/**
 * True when the Google Play services status code says they are available.
 */
fun isSuccess(code: Int): Boolean = code == ConnectionResult.SUCCESS
