/*
 * Opens the avatar capture step in an empty container as the first step, with no back-stack entry,
 * so Back leaves the screen directly.
 */
package org.dorvorix.core.activity.profile

import android.os.Bundle
import org.dorvorix.core.R
import org.dorvorix.core.activity.base.DorvoRixFragmentActivity
import org.dorvorix.core.activity.profile.fragment.UpdateAvatarFragment
import org.dorvorix.core.model.enums.EmptyEnum

/**
 * Hosts the single camera step of UpdateAvatarFragment, which closes this screen itself when done.
 */
class UpdateAvatarActivity : DorvoRixFragmentActivity<EmptyEnum>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_empty)
        // Skipped on recreation, because the fragment manager restores the step and would
        // otherwise hold it twice.
        if (savedInstanceState == null) {
            switchToFragment(UpdateAvatarFragment::class.java, false)
        }
    }

    override fun onStepComplete(stepId: EmptyEnum, params: Map<*, *>?) = Unit
}
