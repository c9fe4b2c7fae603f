/*
 * Activity hosting a single fragment container. The first fragment comes from initFragment() and
 * is placed with applyTransaction, and nextFragment replaces whatever the container shows,
 * optionally adding the change to the back stack.
 */
package org.dorvorix.core.clean.base.presentation

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import org.dorvorix.core.R
import org.dorvorix.core.activity.base.BaseToolbarActivity

abstract class ContainerActivity: BaseToolbarActivity() {

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_empty)
        // Adds the fragment from initFragment() only on first creation, not when restoring state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .applyTransaction(containerLayoutId, initFragment())
                .commit()
        }
    }

    protected abstract fun initFragment(): BaseFragment

    /**
     * Adds by default. Subclasses can override it to change how the first fragment is placed, for
     * example by replacing instead of adding.
     */
    open fun FragmentTransaction.applyTransaction(
        @IdRes containerViewId: Int,
        fragment: Fragment
    ): FragmentTransaction = add(containerViewId, fragment)

    /**
     * With addToBackStack false, the replaced fragment is removed and Back cannot return to it.
     */
    fun nextFragment(next: BaseFragment, addToBackStack: Boolean = true) {
        val transaction = supportFragmentManager
            .beginTransaction()
            .replace(containerLayoutId, next)

        (if (addToBackStack) transaction.addToBackStack(null) else transaction)
            .commit()
    }
}
