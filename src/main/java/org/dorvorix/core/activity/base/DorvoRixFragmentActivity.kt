package org.dorvorix.core.activity.base

import androidx.fragment.app.Fragment

/**
 * An activity that runs a flow of step fragments ([IDorvoRixFragment]) in its container. Each step
 * reports its end through [onStepComplete], and the activity picks the next step.
 *
 * @param E the enum of the steps
 */
abstract class DorvoRixFragmentActivity<E : Enum<E>> : BaseToolbarActivity() {

    abstract fun onStepComplete(stepId: E, params: Map<*, *>?)

    /**
     * Shows a new instance of the given step fragment, replacing the current one, and takes the
     * step's name as the title. With addToBackStack, Back returns to the previous step; the first
     * step has none, so it is never stacked.
     */
    fun switchToFragment(fragmentClass: Class<out Fragment>, addToBackStack: Boolean) {
        val hasPreviousStep = supportFragmentManager.findFragmentById(containerLayoutId) != null
        val fragment = fragmentClass.newInstance()
        (fragment as? IDorvoRixFragment<*, *>)?.let { setTitle(it.stepName) }
        supportFragmentManager.beginTransaction()
            .replace(containerLayoutId, fragment)
            .apply { if (addToBackStack && hasPreviousStep) addToBackStack(fragmentClass.simpleName) }
            .commit()
    }
}
