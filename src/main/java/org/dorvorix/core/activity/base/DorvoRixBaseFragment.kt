package org.dorvorix.core.activity.base

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import org.dorvorix.core.form.Form

/**
 * Base of the app's fragments.
 */
abstract class DorvoRixBaseFragment : Fragment() {

    /**
     * The activity title while this fragment is shown; -1 leaves the title unchanged.
     */
    @get:StringRes
    open val title: Int = -1

    /**
     * Whether this screen needs a logged-in client.
     */
    open fun isLoginRequired(): Boolean = true

    private var formInstance: Form? = null

    /**
     * The fragment's own form, made on first use, so the fields of one step are validated apart
     * from other steps. Callers read it as `form` and as `getForm()`.
     */
    val form: Form
        @JvmName("form") get() = getForm()

    fun getForm(): Form = formInstance ?: Form(requireContext()).also { formInstance = it }
}
