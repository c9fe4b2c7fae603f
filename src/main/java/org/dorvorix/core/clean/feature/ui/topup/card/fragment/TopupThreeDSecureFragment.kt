/*
 * Runs a 3-D Secure card check in a WebView. It posts the PaReq, TermUrl and MD navigation
 * arguments as a form to the ACS URL and then watches page loads. When a page finishes on the
 * success URL, it shows a notification and then pops this destination. When a page finishes on the
 * error URL, it shows a failure notification and navigates up. The view fields are set in
 * onViewCreated and cleared in onDestroyView, and the nested client reads them and the args from
 * the enclosing fragment.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.fragment

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.annotation.StringRes
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import java.net.URLEncoder
import java.util.Locale
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.hide
import org.dorvorix.base.extension.show
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.presentation.BaseFragment

class TopupThreeDSecureFragment : BaseFragment(false) {

    private val args: TopupThreeDSecureFragmentArgs by navArgs()

    /**
     * Both views are nullable because they exist only between onViewCreated and onDestroyView.
     */
    private var webView: WebView? = null
    private var progressBar: ProgressBar? = null

    @get:StringRes
    override val title: Int
        get() = R.string.topup_title

    override fun layoutId(): Int = R.layout.fragment_topup_three_d_secure

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView = view.findViewById(R.id.webView)
        progressBar = view.findViewById(R.id.progressBar)

        updateAppLocale()
        configureWebView()
    }

    override fun onDestroyView() {
        // The WebView is stopped and destroyed here so its client no longer fires. Its callbacks use
        // progressBar?., so they do nothing once it is null.
        webView?.stopLoading()
        webView?.webViewClient = WebViewClient()
        webView?.destroy()
        progressBar = null
        webView = null
        super.onDestroyView()
    }

    override fun handleFailure(failure: Failure<*>) {
        // A CausedBy failure that carries a cause is unwrapped and the cause is handled
        // recursively, so chains are followed down to the innermost failure; a CausedBy with a
        // null cause, and any other failure, goes to the base handler.
        if (failure is Failure.CausedBy && failure.causedBy !== null) {
            // Only forward the underlying failure once
            if ((failure as Event<*>).unhandled) {
                failure.unhandled = false
                handleFailure((failure as Failure.CausedBy).causedBy!!)
            }
        } else {
            super.handleFailure(failure)
        }
    }

    @Suppress("ConstantConditionIf", "DEPRECATION")
    @TargetApi(Build.VERSION_CODES.N)
    private fun updateAppLocale() {
        // Below API N nothing changes. Otherwise the process default locale is set from the
        // language manager, and then the activity's base resources configuration is given that
        // locale in place. If there is no activity, the method returns after setting only the
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val locale = ApplicationWrapper.getApp().languageManager.currentLocale
            val resources = activity?.baseContext?.resources
            Locale.setDefault(locale)
            val configuration = resources?.configuration ?: return
            configuration.setLocale(locale)
            context?.createConfigurationContext(configuration)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView() = webView?.apply {
        // The user agent is taken from the JVM http.agent system property.
        settings.userAgentString = System.getProperty(HTTP_AGENT)
        settings.javaScriptEnabled = true
        webViewClient = TopupWebViewClient()

        // Form-encoded body posted to the ACS page
        val postData = "$PARAM_PA_REQ$EQUALS${URLEncoder.encode(args.paReq, UTF_8)}" +
                "$AND$PARAM_TERM_URL$EQUALS${URLEncoder.encode(args.termUrl,
                    UTF_8
                )}" +
                "$AND$PARAM_MD$EQUALS${URLEncoder.encode(args.md, UTF_8)}"

        // Each value is URL-encoded with UTF-8, so an & or = inside it cannot split fields; for
        // example, an MD of a=b is sent as MD=a%3Db.
        postUrl(args.acsUrl, postData.toByteArray())
    }

    inner class TopupWebViewClient : WebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favIcon: Bitmap?) {
            progressBar?.show()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            progressBar?.hide()

            // The URL must match the success or error argument exactly. Any other page, such as
            // the ACS form itself, only toggles the progress bar.
            when (url) {
                args.successUrl -> {
                    notify(R.string.successfull_transaction_notification_message) {
                        findNavController().apply {
                            // The pop action belongs to this destination, so it is only navigated
                            // while this screen is still current.
                            if (currentDestination?.id == R.id.topupThreeDSecureFragment) {
                                navigate(R.id.action_topupThreeDSecureFragment_pop)
                            }
                        }
                    }
                }
                args.errorUrl -> {
                    notify(R.string.move_from_3d_card_failed) {
                        findNavController().navigateUp()
                    }
                }
            }
        }
    }

    companion object {

        private const val AND = '&'
        private const val EQUALS = '='

        private const val PARAM_PA_REQ = "PaReq"
        private const val PARAM_TERM_URL = "TermUrl"
        private const val PARAM_MD = "MD"

        /**
         * The charset name passed to URLEncoder.encode for every form value.
         */
        private val UTF_8 = Charsets.UTF_8.displayName()

        private const val HTTP_AGENT = "http.agent"
    }
}
