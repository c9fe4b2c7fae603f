/*
 * Hosts a WebView that loads the e-card URL from the navigation args, with JavaScript enabled, and
 * shows a progress bar while each page loads. The inner client checks every page start. When the
 * URL equals the return URL, the fragment shows a success notification, logs an analytics event
 * and pops itself. The view fields are set only between onViewCreated and onDestroyView, so each
 * use is null-safe.
 */
package org.dorvorix.core.clean.feature.ui.topup.quickpay

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import java.util.Locale
import org.dorvorix.base.extension.hide
import org.dorvorix.base.extension.koin.getKoin
import org.dorvorix.base.extension.show
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade

/**
 * This fragment opens the url with the integrated webview of the given provider
 * and navigates back when a success response is received.
 */
class QuickPayTopupFragment : BaseFragment(false) {
    /**
     * The analytics facade is injected lazily from Koin's root scope, not from a fragment scope.
     */
    private val analytics: AnalyticsFacade by getKoin().scopeRegistry.rootScope.inject()
    private val args: QuickPayTopupFragmentArgs by navArgs()
    private var webView: WebView? = null
    private var progressBar: ProgressBar? = null

    @LayoutRes
    override fun layoutId() = R.layout.fragment_web_view

    @StringRes
    override val title = R.string.bacca_ecard_header

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView = view.findViewById(R.id.webView)
        progressBar = view.findViewById(R.id.progressBar)
        updateAppLocale()
        configureWebView()
    }

    override fun onDestroyView() {
        // The WebView is stopped and destroyed so its client no longer fires, and the view
        // references are dropped so a fragment kept on the back stack does not hold a destroyed view.
        webView?.stopLoading()
        webView?.webViewClient = WebViewClient()
        webView?.destroy()
        progressBar = null
        webView = null
        super.onDestroyView()
    }

    private fun updateAppLocale() {
        // Only on API 24 and above is the default Locale set to the app's language; when the
        // activity's resources are unavailable, the method returns after that step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val lang = ApplicationWrapper.getApp().languageManager.currentLocale
            val res = activity?.baseContext?.resources
            Locale.setDefault(lang)
            val conf = res?.configuration ?: return
            conf.setLocale(lang)
            context?.createConfigurationContext(conf)
        }
    }

    private fun configureWebView(): WebView? = webView?.apply {
        // The user agent comes from the JVM http.agent system property rather than WebView's own
        // default.
        val userAgent = System.getProperty(HTTP_AGENT)
        webViewClient = QuickPayWebViewClient()
        settings.userAgentString = userAgent
        settings.javaScriptEnabled = true
        loadUrl(args.ecardUrl)
    }

    private fun notifyResponse(@StringRes stringRes: Int) {
        notify(stringRes) {
            findNavController().apply {
                val destinationId = R.id.quickPayTopupFragment
                // The pop runs only while this screen is still the current destination, so a
                // repeated return URL, or a user who has already left, does not trigger a navigate
                // from the wrong destination.
                if (currentDestination?.id == destinationId) {
                    navigate(R.id.action_quickPayTopupFragment_pop)
                }
            }
        }
        // Loading stops at once without waiting for the notification callback.
        webView?.stopLoading()
    }

    private inner class QuickPayWebViewClient : WebViewClient() {

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            progressBar?.show()
            // The match is exact string equality, so a return URL with added query parameters or a
            // different trailing slash is not treated as success.
            if (url == args.returnUrl) {
                notifyResponse(R.string.successfull_transaction_notification_message)
                analytics.topup1toDipAccountWithEcardQuickPayCompleted()
            }
        }

        override fun onPageFinished(view: WebView, url: String?) {
            progressBar?.hide()
        }
    }

    companion object {

        private const val HTTP_AGENT = "http.agent"
    }
}
