/*
 * Shows a transaction's receipt and lets the user share it as a PDF. Loading starts once the view
 * exists: the view model is given the app's files directory. When a receipt file is emitted, a
 * bitmap sized to the image view's width is requested and then displayed. The share flag drives
 * both the send button and a toolbar menu item. Sharing builds a content or file URI for the file
 * and opens a chooser with it.
 */
package org.dorvorix.core.clean.feature.ui.transaction.receipt.fragment

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filterNotNull
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.koin.scopedViewModel
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.ui.transaction.receipt.viewmodel.TransactionReceiptViewModel
import org.dorvorix.core.databinding.FragmentTransactionReceiptBinding
import org.dorvorix.ui.fragment.loadingAnimator
import org.koin.core.parameter.parametersOf

internal class TransactionReceiptFragment : BaseFragment() {

    companion object {

        /**
         * Stores the id under the same argument key that navArgs reads, so both navigation and
         * direct creation reach the view model the same way.
         */
        fun newInstance(transactionItemId: Long): TransactionReceiptFragment {
            val fragment = TransactionReceiptFragment()
            val args = TransactionReceiptFragmentArgs.Builder()
                .setTranItemId(transactionItemId)
                .build()
            fragment.arguments = args.toBundle()

            return fragment
        }

        private const val INTENT_PDF_TYPE = "application/pdf"
    }

    override fun layoutId(): Int = R.layout.fragment_transaction_receipt

    override val title: Int
        get() = R.string.trn_receipt_title

    private val args by navArgs<TransactionReceiptFragmentArgs>()

    /**
     * The view model is keyed by the transaction item id from the arguments, so arguments must be
     * set before it is first touched.
     */
    private val viewModel: TransactionReceiptViewModel by scopedViewModel { parametersOf(args.tranItemId) }

    private val binding by viewBinding<FragmentTransactionReceiptBinding>()

    private val loaderAnimator by loadingAnimator { listOf(binding.loader) }

    private var snackbar: Snackbar? = null

    private var shareMenuItem: MenuItem? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)

        observe(viewModel.failure) { handleFailure(it) }
        observe(viewModel.event) { handleEvent(it) }
        observe(viewModel.loading) { handleLoading(it) }

        // Each non-null receipt file triggers bitmap preparation; null emissions are dropped, so a
        // missing file leaves the image empty.
        observe(viewModel.receiptFile.filterNotNull(), block = {
            prepareReceiptBitmap()
        })

        observe(viewModel.receiptBitmap.filterNotNull(), block = {
            binding.receiptImage.setImageBitmap(it)
        })

        observe(viewModel.canShareReceipt, block = { canShare ->
            setShareOptionEnabled(canShare)
        })

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)
            // Tying the animator to the view lifecycle lets it follow view creation and
            // destruction rather than the fragment's.
            viewLifecycleOwner.lifecycle.addObserver(loaderAnimator)

            buttonSend.setOnClickListener { shareReceipt() }

            loadReceipt()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_transaction_receipt, menu)
        shareMenuItem = menu.findItem(R.id.action_share_receipt)
        // The menu may be created after the share flag has already emitted, so its starting
        // visibility comes from the flag's current value.
        shareMenuItem?.isVisible = viewModel.canShareReceipt.value
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_share_receipt) {
            shareReceipt()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroyOptionsMenu() {
        // Dropping the reference stops setShareOptionEnabled from touching a destroyed menu's
        // item.
        shareMenuItem = null
        super.onDestroyOptionsMenu()
    }

    override fun onDestroyView() {
        snackbar?.dismiss()
        super.onDestroyView()
    }

    /**
     * Unwraps a CausedBy chain: when a cause exists and the failure is still unhandled, it is
     * marked handled and its cause is handled instead. Example: CausedBy(unhandled=true, cause=X)
     * shows X, and a second delivery of the same object shows nothing. A CausedBy with a null
     * cause, or any other failure, goes to the base handling.
     */
    override fun handleFailure(failure: Failure<*>) {
        if (failure is Failure.CausedBy) {
            if (failure.causedBy != null) {
                if (failure.unhandled) {
                    failure.unhandled = false
                    handleFailure(failure.causedBy!!)
                }
            } else {
                super.handleFailure(failure)
            }
        } else {
            super.handleFailure(failure)
        }
    }

    override fun showLoader() {
        loaderAnimator.start()
    }

    override fun hideLoader() {
        loaderAnimator.end()
    }

    private fun loadReceipt() {
        lifecycleScope.launchWhenCreated {
            // The files directory path is resolved on the IO dispatcher, since looking it up can
            // touch storage.
            val baseDirPath = withContext(Dispatchers.IO) {
                requireContext().filesDir.absolutePath
            }
            viewModel.loadTransactionReceipt(baseDirPath)
        }
    }

    private fun prepareReceiptBitmap() {
        val imageView = binding.receiptImage
        // Before layout the view's width is zero, so the request waits for the next layout pass.
        // The listener removes itself, so it runs only once.
        if (!ViewCompat.isLaidOut(imageView) || imageView.isLayoutRequested) {
            imageView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    // Width is in pixels, and the screen density lets the view model scale the
                    // rendered page.
                    viewModel.prepareReceiptBitmap(view.width, requireContext().resources.displayMetrics.density)
                }
            })
        } else {
            viewModel.prepareReceiptBitmap(imageView.width, requireContext().resources.displayMetrics.density)
        }
    }

    private fun setShareOptionEnabled(isEnabled: Boolean) {
        binding.buttonSend.isEnabled = isEnabled
        shareMenuItem?.isVisible = isEnabled
        // Rebuilding the menu makes the visibility change show up in the toolbar.
        requireActivity().invalidateOptionsMenu()
    }

    private fun shareReceipt() {
        // This relies on a receipt file already being loaded; a null value throws here.
        val file = viewModel.receiptFile.value!!

        // Below API 24 a plain file URI is used. From API 24 on, a FileProvider content URI is
        // built, and it falls back to a file URI if that throws.
        val uri = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Uri.fromFile(file)
        } else {
            try {
                val authority = getString(R.string.file_provider_authority)
                FileProvider.getUriForFile(requireActivity(), authority, file)
            } catch (exception: Throwable) {
                Uri.fromFile(file)
            }
        }

        val intent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_STREAM, uri)
            // Without this grant the receiving app could not read the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            type = INTENT_PDF_TYPE
        }

        val userChooserIntent = Intent.createChooser(intent, getString(R.string.trn_receipt_title))
        // Any failure to start the chooser is ignored, so the tap simply does nothing.
        try {
            startActivity(userChooserIntent)
        } catch (exception: Throwable) {
            // no app available to handle the share intent
        }
    }
}
