/*
 * Tabbed screen for requesting money, whose tabs for transfer and face-to-face requests each
 * appear only if the app config enables them. onCreate sets the adapter before super.onCreate,
 * builds the pages, then reads an optional DipTransferModel passed in through callingIntent and,
 * if one is there, opens the card top-up tab. Both models are written to the saved-state bundle
 * under private keys and read back on restore, so they outlast recreation.
 */
package org.dorvorix.core.activity.requestmoney

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

import org.dorvorix.core.R
import org.dorvorix.core.activity.base.BaseTabLayoutActivity
import org.dorvorix.core.activity.requestmoney.view.RequestDipTransferFragmentFactory
import org.dorvorix.core.activity.requestmoney.view.RequestFaceToFaceFragmentFactory
import org.dorvorix.core.clean.base.extension.appConfig
import org.dorvorix.core.clean.feature.ui.view.viewpager.FragmentFactory
import org.dorvorix.core.clean.feature.ui.view.viewpager.SimpleFragmentStateAdapter
import org.dorvorix.core.model.DipTransferModel
import org.dorvorix.core.model.FaceToFaceModel

class RequestMoneyActivity : BaseTabLayoutActivity() {

    override fun getActivityLabel() = R.string.home_tile_request_money

    override var viewPagerAdapter: SimpleFragmentStateAdapter? = null
    override val shouldSaveLastTab = true

    var dipTransferModel: DipTransferModel? = null

    var faceToFaceModel = FaceToFaceModel()
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned first so the adapter is non-null while super.onCreate runs.
        viewPagerAdapter = SimpleFragmentStateAdapter(this)

        super.onCreate(savedInstanceState)
        renderPages()

        // A missing extra or one of another type leaves dipTransferModel null, and no tab is
        // forced.
        dipTransferModel = intent?.extras?.get(KEY_DIP_MODEL) as? DipTransferModel
        // Runs after renderPages, so the pages exist when the tab is chosen.
        dipTransferModel?.run { setActiveTab(R.id.fragment_id_topup_card)}
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // Only values of the expected type replace the current ones; a missing key keeps the
        // intent-supplied or default model.
        val model = savedInstanceState.get(KEY_DIP_MODEL)
        if (model is DipTransferModel) {
            dipTransferModel = model
        }

        val f2fModel = savedInstanceState.get(KEY_F2F_MODEL)
        if (f2fModel is FaceToFaceModel) {
            faceToFaceModel = f2fModel
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A null dipTransferModel is stored as null, which the type check on restore ignores.
        outState.putParcelable(KEY_DIP_MODEL, dipTransferModel)
        outState.putParcelable(KEY_F2F_MODEL, faceToFaceModel)
        super.onSaveInstanceState(outState)
    }

    private fun renderPages() {
        val config = appConfig.payments.requestMoney

        // The order of adds sets the tab order, transfer first; with both flags off the list is
        // empty.
        val pages = mutableListOf<FragmentFactory>()

        if (config.dipTransfer) {
            pages.add(RequestDipTransferFragmentFactory())
        }

        if (config.faceToFace) {
            pages.add(RequestFaceToFaceFragmentFactory())
        }

        renderPages(pages)
    }

    companion object {
        private const val KEY_DIP_MODEL = "requestDipModel"
        private const val KEY_F2F_MODEL = "requestF2FModel"

        /**
         * With the default null, the extra holds null, which onCreate treats as no model.
         */
        fun callingIntent(context: Context, dipTransferModel: DipTransferModel? = null)
                = Intent(context, RequestMoneyActivity::class.java).putExtra(KEY_DIP_MODEL, dipTransferModel)
    }
}
