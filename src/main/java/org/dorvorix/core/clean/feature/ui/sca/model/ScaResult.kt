package org.dorvorix.core.clean.feature.ui.sca.model

import org.dorvorix.base.extension.SensitiveProperty

/**
 * What the user gave to confirm a request.
 */
sealed class ScaResult(val value: SensitiveProperty<*>)

class PasswordScaResult(password: SensitiveProperty<String>) : ScaResult(password)
