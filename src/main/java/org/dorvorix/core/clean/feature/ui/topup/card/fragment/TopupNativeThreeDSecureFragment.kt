/*
 * Runs a card top-up's 3-D Secure flow inside a WebView, in two stages. On view creation it loads
 * the method HTML from the navigation args with a 5-second fallback, and then sends browser
 * details (size, locale, user agent, local IPv4, cvv, xid) to the view model through
 * completeTopup. The resulting TopupWebViewData event either checks the result at once or loads
 * the challenge page with no timeout; reaching that page's exit URL then triggers
 * checkTopupResult. A processed event or a bad-request failure shows a notification and then pops
 * this screen. The inner WebView client and its timeout coroutine share one isInTime flag.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.debug
import org.dorvorix.base.extension.hide
import org.dorvorix.base.extension.show
import org.dorvorix.base.extension.koin.getViewModel
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.TopupMoneySendStepTwoRequestEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.event.MoneySendWebViewEvent
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.model.TopupMoneySendWebViewData
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.model.TopupStatus
import org.dorvorix.core.clean.feature.ui.topup.card.viewmodel.TopupNativeThreeDSecureViewModel
import org.dorvorix.core.databinding.FragmentTopupThreeDSecureBinding
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.scope.KoinScopeComponent

class TopupNativeThreeDSecureFragment : BaseFragment() {

    /**
     * Resolved on first access, which happens in onCreateView. It casts the fragment to
     * KoinScopeComponent and asks that scope for the view model, with this fragment as its owner.
     */
    private val viewModel: TopupNativeThreeDSecureViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        (this as KoinScopeComponent).scope.getViewModel(
            null,
            null,
            null,
            { ViewModelOwner.from(this, this) },
            TopupNativeThreeDSecureViewModel::class,
            null
        )
    }

    private val binding by viewBinding<FragmentTopupThreeDSecureBinding>()

    private val args: TopupNativeThreeDSecureFragmentArgs by navArgs()

    override fun layoutId(): Int = R.layout.fragment_topup_three_d_secure

    override val title: Int = R.string.topup_title

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Subscriptions are made before the base class builds the view, and they route each
        // view-model stream to the overrides below.
        observe(viewModel.event, ::handleEvent)
        observe(viewModel.failure, ::handleFailure)
        observe(viewModel.loading, ::handleLoading)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the WebView is configured, so the default locale is already set when the
        // first page loads.
        updateAppLocale()
        // Stage one: if the exit URL never finishes loading, collectBrowserData still runs once
        // STEP_ONE_TIMEOUT (5000 ms) has passed while the fragment is resumed.
        configureWebView(
            args.tdsMethodContent,
            args.tdsCallbackExitUrl,
            STEP_ONE_TIMEOUT
        ) {
            collectBrowserData()
        }
    }

    override fun handleEvent(event: Event<*>) {
        when (event) {
            is MoneySendWebViewEvent.TopupWebViewData ->
                handle(event) {
                    // The event carries the completeTopup outcome, which decides whether a
                    // challenge page is needed.
                    processWebViewResult(event.data)
                }
            is MoneySendWebViewEvent.TopupProcessed -> {
                handle(event) {
                    notify(R.string.successfull_transaction_notification_message) {
                        finishTopup()
                    }
                }
            }
            else -> super.handleEvent(event)
        }
    }

    /**
     * A BadRequest shows the server's message and then leaves the screen. A CausedBy is unwrapped
     * and passed back into this method, so nested failures resolve layer by layer; a null cause
     * falls back to base handling.
     */
    override fun handleFailure(failure: Failure<*>) {
        when (failure) {
            is Failure.BadRequest -> {
                handle(failure as Event<*>) {
                    notify(failure.errorMessage) {
                        finishTopup()
                    }
                }
            }
            is Failure.CausedBy -> failure.causedBy?.let { causedBy ->
                handle(failure as Event<*>) { handleFailure(causedBy) }
            } ?: super.handleFailure(failure)
            else -> super.handleFailure(failure)
        }
    }

    override fun showLoader() {
        binding.progressBar.show()
    }

    override fun hideLoader() {
        binding.progressBar.hide()
    }

    private fun configureWebView(
        htmlPage: String,
        exitUrl: String,
        timeoutMillis: Long = 0,
        onFinished: () -> Unit
    ) {
        with(binding.webView) {
            // The agent comes from the same system property that collectBrowserData sends, so the
            // page and the request report the same value.
            settings.userAgentString = System.getProperty(HTTP_AGENT)
            settings.javaScriptEnabled = true
            // Each call installs a fresh client with its own isInTime flag and exit listener.
            webViewClient = TopupWebViewClient(exitUrl, timeoutMillis, onFinished)
            // Content is loaded as inline data with text/html and utf-8, not fetched by URL.
            loadData(htmlPage, MIME_TYPE, ENCODING)
        }
    }

    private fun processWebViewResult(webViewData: TopupMoneySendWebViewData) {
        // SUCCESS needs no challenge, so the result is checked directly. THREE_D_SECURE loads the
        // challenge with the default timeout of 0, so only reaching its exit URL continues the
        // flow. Other statuses do nothing.
        when (webViewData.topupStatus) {
            TopupStatus.SUCCESS -> {
                checkTopupResult()
            }
            TopupStatus.THREE_D_SECURE -> {
                configureWebView(
                    webViewData.accessWebViewUrl,
                    webViewData.webViewExitUrl,
                    onFinished = ::checkTopupResult
                )
            }
            else -> Unit
        }
    }

    private fun checkTopupResult() {
        viewModel.checkTopupResult(args.dstAccountId.toLong(), args.xid)
    }

    private fun collectBrowserData() {
        // The arguments are positional, so their order must match the entity's constructor. The
        // WebView's height and width are read in pixels at the moment of the call.
        viewModel.completeTopup(
            TopupMoneySendStepTwoRequestEntity(
                ACCEPT_HEADERS,
                "1",
                JSON_ENABLED,
                ApplicationWrapper.getApp().languageManager.currentLocale.toString(),
                binding.webView.height.toString(),
                binding.webView.width.toString(),
                System.getProperty(HTTP_AGENT),
                args.cvv,
                getLocalIpAddress(),
                args.xid
            )
        )
    }

    // First non-loopback IPv4 address of the device, or null if none is found
    private fun getLocalIpAddress(): String? {
        // Interfaces and addresses are scanned in enumeration order; IPv6 addresses are skipped
        // even when they are the only non-loopback ones.
        try {
            val enumNetworkInterfaces = NetworkInterface.getNetworkInterfaces()
            while (enumNetworkInterfaces.hasMoreElements()) {
                val enumInetAddresses = enumNetworkInterfaces.nextElement().inetAddresses
                while (enumInetAddresses.hasMoreElements()) {
                    val inetAddress = enumInetAddresses.nextElement()
                    if (!inetAddress.isLoopbackAddress) {
                        if (inetAddress is Inet4Address) {
                            return inetAddress.hostAddress
                        }
                    }
                }
            }
        } catch (exception: SocketException) {
            // On a SocketException the error goes through debug, and the method falls back to
            // returning null.
            debug { Log.e("Topup", "Failed to obtain ip address", exception) }
        }

        return null
    }

    private fun finishTopup() {
        val navController = findNavController()
        val currentDestination = navController.currentDestination

        // The pop only happens while this fragment is the current destination, so a repeated call
        // after it has left does nothing.
        if (currentDestination?.id == R.id.topupMoneySendThreeDSecureFragment) {
            navController.navigate(R.id.action_topupMoneySendThreeDSecureFragment_pop)
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    private fun updateAppLocale() {
        // Sets the JVM default locale, then applies it to the activity's base resources
        // configuration; without an activity it returns after setting the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val appLocale: Locale = ApplicationWrapper.getApp().languageManager.currentLocale
            val metrics = activity?.baseContext?.resources
            Locale.setDefault(appLocale)
            val config = metrics?.configuration ?: return
            config.setLocale(appLocale)
            context?.createConfigurationContext(config)
        }
    }

    private inner class TopupWebViewClient(
        private val exitUrl: String,
        val timeoutMillis: Long,
        val exitListener: () -> Unit
    ) : WebViewClient() {
        /**
         * Whichever path clears this first, the timeout or onPageFinished, is the only one to call
         * exitListener. Both run on the main thread, so the listener fires at most once per
         * client.
         */
        var isInTime = true

        init {
            // Falls back to the exit listener if the exit URL is not reached within the timeout
            if (timeoutMillis > 0) {
                // The coroutine runs only when timeoutMillis is positive and is cancelled with the
                // fragment's lifecycle. whenStateAtLeast suspends the block while the fragment is
                // below RESUMED, so if it is paused 2 s into a 5000 ms wait, the rest of the wait
                // resumes only after it is resumed again.
                lifecycleScope.launch {
                    lifecycle.whenStateAtLeast(Lifecycle.State.RESUMED) {
                        if (isInTime) {
                            delay(timeoutMillis)
                            if (isInTime) {
                                isInTime = false
                                exitListener()
                            }
                        }
                    }
                }
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // Callbacks can arrive after the fragment is detached; the isAdded guard avoids
            // touching the binding then.
            if (isAdded) binding.progressBar.show()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            if (isAdded) {
                // The exact string must match: an exit URL that differs only by a trailing slash
                // is not matched. Stage one then waits for the timeout, and stage two stays on the
                // page. about:blank replaces the exit page before the listener runs.
                if (isInTime && url == exitUrl) {
                    binding.webView.loadUrl(BLANK_WEB_VIEW)
                    isInTime = false
                    exitListener()
                }

                binding.progressBar.hide()
            }
        }
    }

    /**
     * STEP_ONE_TIMEOUT is in milliseconds and feeds the delay in the WebView client.
     */
    companion object {
        private const val MIME_TYPE = "text/html"
        private const val ENCODING = "utf-8"
        private const val BLANK_WEB_VIEW = "about:blank"
        private const val HTTP_AGENT = "http.agent"
        private const val ACCEPT_HEADERS = "content-type: application/json;charset=UTF-8"
        private const val JSON_ENABLED = "true"
        private const val STEP_ONE_TIMEOUT = 5000L
    }
}
