package org.dorvorix.test

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.SurfaceTexture
import android.graphics.drawable.ColorDrawable
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.ViewModelStore
import kotlinx.coroutines.flow.MutableSharedFlow
import org.dorvorix.base.domain.failure.NetworkFailureFactory
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.presentation.notification.NotificationsDelegate
import org.dorvorix.core.clean.base.presentation.notification.notification.Notification
import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade
import org.dorvorix.core.clean.feature.sdk.sca.data.ScaCredentialsStore
import org.dorvorix.core.clean.feature.ui.card.settings.view.CardSideView
import org.dorvorix.core.managers.SecretAnswerVerificationManager
import org.dorvorix.core.views.popup.ScaInputPopup
import org.dorvorix.core.views.popup.PopupManager
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import java.io.File
import java.time.Duration
import java.lang.reflect.Field

/**
 * Drives the app as a person would under Robolectric: starts it from the manifest's launcher,
 * lets the main looper and the clock run, opens each activity that the app starts, and reads
 * or pictures the screen.
 */
object AppDriver {

    private val app get() = RuntimeEnvironment.getApplication()

    /** Every activity this driver started, the newest last. */
    private val started = mutableListOf<Activity>()

    /** Intents the app started that name no activity of its own (choosers, other apps), the newest last. */
    val otherIntents = mutableListOf<android.content.Intent>()

    /** The activity the launcher opens, created through the real Application. */
    fun launch(): Activity {
        started.clear()
        controllers.clear()
        otherIntents.clear()
        clearApplicationViewModels()
        // A phone without biometrics, or each password login would stop at the prompt that offers
        // biometric login; a test that needs them turns them on after the launch.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return start(intent)
    }

    /**
     * Launches the app and fills the login screen with [phone] (the stand-in server's client Anna Nowak unless given) and
     * [password]; gives the login activity, its confirm button not yet tapped.
     */
    fun loginScreen(password: String = "Secret123", phone: String = "+48600100200"): Activity {
        launch()
        val login = waitForActivity("LoginContainerActivity")
        waitFor { login.findViewById<FloatingLabelEditText>(R.id.phone) }.setValue(phone, true)
        login.findViewById<FloatingLabelEditText>(R.id.password).setValue(password, true)
        return login
    }

    /**
     * A phone starts the app in a new process, with no application-scoped view models; under
     * Robolectric the store that holds them lives on from an earlier test's app, whose view
     * models still use that app's stopped Koin. They are cleared, as the end of a process would.
     */
    private fun clearApplicationViewModels() {
        val file = Class.forName("org.dorvorix.core.clean.feature.ui.application.ApplicationKt")
        val store = file.getDeclaredField("applicationViewModelStore\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>
        if (store.isInitialized()) (store.value as ViewModelStore).clear()
        // The error tracker, an object, keeps the root scope of the Koin it first met.
        val tracker = Class.forName("org.dorvorix.core.clean.base.presentation.AnalyticsErrorTracker")
        val rootScope = GlobalContext.get().scopeRegistry.rootScope
        setStatic(tracker, "rootScope", rootScope)
        setStatic(tracker, "analytics\$delegate", lazy { rootScope.get<AnalyticsFacade>() })
        // So does the repositories' factory of failed answers (Network.kt), bound to the Koin of the
        // first app that sent a request.
        val network = Class.forName("org.dorvorix.base.domain.repository.NetworkKt")
        setStatic(network, "networkFailureFactory\$delegate", lazy { rootScope.get<NetworkFailureFactory>() })
        // So do the SCA use cases' credential store, the popups listed as open, the card view's
        // RenderScript and the secret answer given.
        val sca = Class.forName("org.dorvorix.core.clean.feature.sdk.sca.domain.extension.UseCaseKtKt")
        setStatic(sca, "credentialStore\$delegate", lazy { rootScope.get<ScaCredentialsStore>() })
        (PopupManager::class.java.getDeclaredField("activePopups").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
        listOf("renderScript", "blur").forEach { CardSideView::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null) }
        SecretAnswerVerificationManager.resetSecretAnswer()
        // And the dashboard's shared transaction list and selection, which an earlier app's
        // dashboard pager still observes.
        val dashboard = Class.forName("org.dorvorix.core.activity.dashboard.KotlinHelperKt")
        val transactions = androidx.lifecycle.MutableLiveData<Any>()
        setStatic(dashboard, "transactions", transactions)
        setStatic(dashboard, "transactionsLiveData", transactions)
        setStatic(dashboard, "selectedLiveData", androidx.lifecycle.MutableLiveData<Any>())
        // The notifications flow of the app (one for the process) still has an earlier app's home screen
        // collecting it, whose snackbar would push this app's snackbar off.
        setStatic(NotificationsDelegate::class.java, "message", MutableSharedFlow<Notification>(1, 10))
    }

    /** Sets a static final field, which reflection alone may not write. */
    private fun setStatic(type: Class<*>, name: String, value: Any?) {
        val unsafeType = Class.forName("sun.misc.Unsafe")
        val unsafe = unsafeType.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        val field = type.getDeclaredField(name)
        val base = unsafeType.getMethod("staticFieldBase", Field::class.java).invoke(unsafe, field)
        val offset = unsafeType.getMethod("staticFieldOffset", Field::class.java).invoke(unsafe, field)
        unsafeType.getMethod("putObject", Any::class.java, Long::class.javaPrimitiveType, Any::class.java).invoke(unsafe, base, offset, value)
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: android.content.Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).also { controllers += it }.setup().get().also { started += it }
    }

    /** Runs the app until [condition] gives a value, starting every activity the app asks for. */
    fun <T : Any> waitFor(timeoutMs: Long = 20_000, condition: () -> T?): T {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(app).nextStartedActivity?.let { if (it.component != null) start(it) else otherIntents += it }
            condition()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out waiting" }
            Thread.sleep(20)
        }
    }

    /** Waits until an activity of the class named [simpleName] is started and not finishing. */
    fun waitForActivity(simpleName: String): Activity = waitFor {
        started.lastOrNull { it.javaClass.simpleName == simpleName && !it.isFinishing }
    }

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOfNotNull(view.text?.toString(), view.hint?.toString()).filter { it.isNotBlank() }
        else -> emptyList()
    }

    /** The texts of every window shown: activities, dialogs and popups. */
    @Suppress("UNCHECKED_CAST")
    fun visibleTexts(): List<String> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        return views.toList().flatMap { texts(it) }
    }

    /** The views of every window shown, the newest window first, that satisfy [predicate]. */
    @Suppress("UNCHECKED_CAST")
    fun findViews(predicate: (View) -> Boolean): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        fun walk(view: View): List<View> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is ViewGroup -> listOf(view).filter(predicate) + (0 until view.childCount).flatMap { walk(view.getChildAt(it)) }
            else -> listOf(view).filter(predicate)
        }
        return views.toList().reversed().flatMap { walk(it) }
    }

    /** Taps the shown text [text] (the first clickable view holding it), waiting until it is shown. */
    fun clickText(text: String) {
        var view: View = waitFor { findViews { it is TextView && it.text?.toString() == text }.firstOrNull() }
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
    }

    /** The title [activity]'s toolbar shows. */
    fun toolbarTitle(activity: Activity) = activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title?.toString()

    /** Prints the screen's texts and saves a picture of it to [png]. */
    fun showScreen(root: View, png: File) {
        println("Screen texts:")
        texts(root).forEach { println("  $it") }
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            png.parentFile?.mkdirs()
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screen picture: ${png.path}")
        }
    }

    /** The contrast of [text]'s colour against the nearest single-colour background behind it (4.5 reads as body text). */
    fun contrast(text: TextView): Double {
        val behind = generateSequence<View>(text) { it.parent as? View }.firstNotNullOf { (it.background as? ColorDrawable)?.color }
        return ColorUtils.calculateContrast(text.currentTextColor, behind)
    }

    /** Logs in as Anna Nowak with [password] and gives the main activity once home shows her main account. */
    fun logIn(password: String = "Secret123"): Activity {
        loginScreen(password).findViewById<View>(R.id.confirmButton).performClick()
        return waitForActivity("MainActivity").also { waitForText("Main PLN") }
    }

    /** Waits until [text] is shown, or fails with the texts the screen shows. */
    fun waitForText(text: String) = try {
        waitFor { visibleTexts().takeIf { text in it } }
    } catch (e: IllegalStateException) {
        throw AssertionError("\"$text\" not shown; the screen shows ${visibleTexts()}", e)
    }

    /** The first shown view of every window, the newest window first, that [match]es. */
    fun findView(match: (View) -> Boolean): View? = findViews { it.isShown && match(it) }.firstOrNull()

    /** Taps the shown text [text]: its list row when it sits in a list, else the view or its clickable parent. */
    fun tapText(text: String) {
        var target: View = try {
            waitFor { findView { it is TextView && it.text?.toString() == text } }
        } catch (e: IllegalStateException) {
            throw AssertionError("\"$text\" not shown; the screen shows ${visibleTexts()}", e)
        }
        while (true) {
            val parent = target.parent
            if (parent is AdapterView<*>) {
                val position = parent.getPositionForView(target)
                parent.performItemClick(target, position, parent.getItemIdAtPosition(position))
                return
            }
            if (target.hasOnClickListeners() || parent !is View) break
            target = parent
        }
        target.performClick()
    }

    /** Answers the secret question popup with [answer] (the seeded client accepts any answer). */
    fun answerSecretQuestion(answer: String = "Rex") {
        val popup = waitFor { findView { it is ScaInputPopup } as ScaInputPopup? }
        popup.findViewById<FloatingLabelEditText>(R.id.password).setValue(answer, true)
        popup.button2.performClick()
    }

    /** Takes a photo on the camera screen of [activity] and confirms it. */
    fun takeAndConfirmPhoto(activity: Activity) {
        val preview = waitFor { activity.findViewById<TextureView>(R.id.textureView)?.takeIf { it.isShown && it.surfaceTextureListener != null } }
        if (!preview.isAvailable) {
            // The screen gives the preview its surface, as the display does on a phone.
            val surface = SurfaceTexture(false)
            preview.setSurfaceTexture(surface)
            preview.surfaceTextureListener!!.onSurfaceTextureAvailable(surface, 640, 480)
        }
        waitFor {
            activity.findViewById<View>(R.id.secondFooterButton).takeIf { it.isShown }
                ?: run { activity.findViewById<View>(R.id.firstFooterButton).performClick(); null }
        }.performClick()
    }

    /** The controllers of the activities this driver started, for [end]. */
    private val controllers = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    /**
     * Ends the app as the end of its process would: destroys the activities started, newest first,
     * so that their view models' work stops with them and does not resume in a later test's app.
     * Call it before stopping Koin.
     */
    fun end() {
        // A screen that a failed test left broken may fail to close; the next test still gets a new app.
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        controllers.clear()
    }
}
