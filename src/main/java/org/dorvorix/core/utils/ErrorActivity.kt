package org.dorvorix.core.utils

import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the details of the last crash or error, stored under "crashStackTrace", so a tester can
 * read and copy them.
 */
class ErrorActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val details = TextView(this).apply {
            text = PreferenceUtil.getString(KEY_CRASH_STACK_TRACE).orEmpty()
            setTextIsSelectable(true)
        }
        setContentView(ScrollView(this).apply { addView(details) })
    }

    companion object {
        private const val KEY_CRASH_STACK_TRACE = "crashStackTrace"
    }
}
