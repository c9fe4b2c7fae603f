/*
 * Collects an avatar flow only while the owner's lifecycle is at least the given state, logging
 * each avatar and then loading its image into the fragment's sender preview.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.clean.feature.ui.payment.dip.model.Avatar

class AvatarCollector(
    private val owner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val flow: Flow<Avatar>,
    private val fragment: ConfirmDipTransferFragment
) {
    suspend operator fun invoke() {
        // Logs every emitted avatar before it is shown
        val observer = LogObserver<Avatar>(Observer { })

        // Suspends until the lifecycle is destroyed; collection is cancelled when the state drops
        // below the minimum and starts anew each time it is reached again.
        owner.lifecycle.repeatOnLifecycle(minActiveState) {
            flow.collect { avatar ->
                observer.onChanged(avatar)

                avatar.loadImage(
                    fragment.binding.senderPreview.avatarView,
                    R.drawable.ic_ava
                )
            }
        }
    }
}
