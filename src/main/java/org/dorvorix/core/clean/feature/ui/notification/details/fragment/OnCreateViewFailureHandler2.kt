/*
 * Forwards each failure it receives to handleFailure on the fragment given at construction.
 */
package org.dorvorix.core.clean.feature.ui.notification.details.fragment

import org.dorvorix.base.domain.failure.Failure

internal class OnCreateViewFailureHandler2(private val fragment: DetailsPageFragment) :
    (Failure<*>) -> Unit by ({ failure -> fragment.handleFailure(failure) })
