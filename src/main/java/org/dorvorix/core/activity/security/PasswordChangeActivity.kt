/*
 * Concrete password-change screen. It masks all three fields with PasswordTransformationMethod and
 * reveals the password hint view after the shared setup has run.
 */
package org.dorvorix.core.activity.security

import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.widget.TextView
import org.dorvorix.base.extension.show
import org.dorvorix.core.R

class PasswordChangeActivity : BasePasswordChangeActivity() {

    override fun transformationMethod(): PasswordTransformationMethod = PasswordTransformationMethod()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.passwordHint).show()
    }
}
