package org.dorvorix.core.clean.feature.sdk.payment.dip.domain.interactor
