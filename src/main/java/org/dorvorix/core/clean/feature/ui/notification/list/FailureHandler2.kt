package org.dorvorix.core.clean.feature.ui.notification.list

import kotlin.jvm.internal.FunctionReferenceImpl
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.ui.viewmodel.SimpleViewModel

// Bound function reference to SimpleViewModel.postFailure.
class FailureHandler2(receiver: Any?) : FunctionReferenceImpl(1, receiver, SimpleViewModel::class.java, "postFailure", "postFailure(Lorg/dorvorix/base/domain/failure/Failure;)V", 0), Function1<Failure<*>, Any?> { override fun invoke(p0: Failure<*>) = ((this.receiver as SimpleViewModel).postFailure(p0)) }
