package org.dorvorix.core.activity.account.settings

import android.os.Bundle

import org.dorvorix.core.R
import org.dorvorix.core.activity.base.BaseToolbarActivity

/**
 * The share-account screen that account settings open, with the account's id in
 * [SharingAccountInfoEntryActivityArgs]. The screen's own content is not in this tree, so the
 * activity shows the toolbar over an empty container.
 */
class SharingAccountInfoEntryActivity : BaseToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_empty)
    }
}
