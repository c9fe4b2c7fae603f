/*
 * Keeps static lists of the popups that are open and the popups that are waiting to be shown, and
 * builds the app's standard confirmation popups. show() attaches a popup to the activity's content
 * view on the UI thread, adds it to activePopups and switches the window to adjust-resize;
 * hideInternal removes it and restores the saved soft-input mode once none remain open. The
 * factory helpers create ConfirmationPopup variants (error, notification, two-button) whose
 * buttons hide the popup and run a Callback. Most helpers resolve the activity through
 * ApplicationWrapper's current activity, so they need one to exist.
 */
package org.dorvorix.core.views.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.dorvorix.base.domain.exception.DorvoRixException;
import org.dorvorix.base.domain.failure.Failure;
import org.dorvorix.core.ActivityEnum;
import org.dorvorix.core.ApplicationWrapper;
import org.dorvorix.core.R;
import org.dorvorix.core.activity.documents.FullRegistrationActivity;
import org.dorvorix.core.activity.profile.edit.EditCardholderNameActivity;
import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade;
import org.dorvorix.core.clean.feature.ui.main.MainActivity;
import org.dorvorix.core.managers.RingtoneManager;
import org.dorvorix.core.managers.SecretAnswerVerificationManager;
import org.dorvorix.core.model.enums.CardholderNameState;
import org.dorvorix.core.utils.AndroidUtils;
import org.dorvorix.core.utils.ErrorActivity;
import org.dorvorix.core.utils.PreferenceUtil;
import org.dorvorix.core.utils.StringUtils;
import org.dorvorix.core.utils.communicationtile.CommunicationTileActions;
import org.dorvorix.core.utils.helper.Callback;
import org.dorvorix.either.Either;
import org.dorvorix.ui.listener.ClickListenerWrapper;
import org.koin.java.KoinJavaComponent;

public class PopupManager {

    /**
     * Tag key under which each shown popup stores the window's soft-input mode from before any
     * popup was opened.
     */
    private static final int ORIGINAL_SOFT_INPUT_MODE = -10;

    public static final String POPUP_VIDEO_CALL_TAG = "popupVideoCallTag";

    /**
     * Insertion order is stacking order: the last element is the topmost popup. Changes happen
     * inside the UI-thread runnables in show and hideInternal.
     */
    private static final List<Popup> activePopups = new ArrayList<>();
    /**
     * Popups queued by addPendingPopup; showAllPendingPopups drains this queue.
     */
    private static final Deque<Popup> pendingPopups = new LinkedList<>();
    /**
     * Main-looper handler used to defer creating error popups, so the error helpers can be called
     * from any thread.
     */
    private static final Handler popupHandler = new Handler(Looper.getMainLooper());


    /**
     * Add popup which you want to open after set some variables on app.
     */
    public static void addPendingPopup(Popup popup) {
        pendingPopups.addLast(popup);
    }

    public static void removeLastPendingPopup() {
        if (pendingPopups.size() > 0) {
            pendingPopups.removeLast();
        }
    }

    /**
     * Show all pending popups when we could show them
     */
    public static void showAllPendingPopups() {
        // The loop walks a copy in insertion order while removing one element from the tail of the
        // real deque on each pass. Each popup in the copy is therefore shown once and the deque
        // ends empty. For example, with [A, B], the first pass removes B and shows A, and the
        // second removes A and shows B.
        for (Popup popup : new ArrayList<>(pendingPopups)) {
            removeLastPendingPopup();
            popup.show();
        }
    }

    public static void show(Popup popup) {
        Activity activity = getCurrentActivity();
        // Relies on a non-null current activity; the content view is the root every popup is added
        // to.
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        show(activity, parent, popup);
    }

    public static void show(Activity activity, Popup popup) {
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        show(activity, parent, popup);
    }

    public static void show(Fragment fragment, Popup popup) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        show(activity, parent, popup);
    }

    public static void show(final Activity activity, final ViewGroup parent, final Popup popup) {
        // Duplicates are detected by view id, not by instance, so any popup whose id was never set
        // matches another such popup.
        if (isSamePopupAlreadyShown(popup)) {
            return;
        }

        activity.runOnUiThread(() -> {
            AndroidUtils.setKeyboardVisible(activity, activity.getCurrentFocus(), false);
            // Only the first popup reads the window's mode. Later ones copy the first popup's
            // saved value, because the window already holds ADJUST_RESIZE by then. This lets
            // whichever popup closes last restore the pre-popup mode.
            popup.setTag(ORIGINAL_SOFT_INPUT_MODE, activePopups.isEmpty()
                    ? activity.getWindow().getAttributes().softInputMode
                    : activePopups.get(0).getTag(ORIGINAL_SOFT_INPUT_MODE));
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // The popup becomes the last child of the content view, so it draws above the screen
            // and any earlier popups.
            parent.addView(popup);
            popup.animateShow(activity);
            // Recorded after it is attached, so getTopPopup returns this popup from now on.
            activePopups.add(popup);
        });

    }

    private static boolean isSamePopupAlreadyShown(Popup popup) {
        for (Popup activePopup : activePopups) {
            if (activePopup.getId() == popup.getId())
                return true;
        }
        return false;
    }

    public static void hide(final Popup popup) {
        runOnUiThread(() -> hideInternal(popup));
    }

    private static void hideInternal(Popup popup) {
        // Hiding a popup that is not registered, or hiding the same one twice, does nothing,
        // because the check runs inside the posted runnable.
        if (!activePopups.contains(popup)) {
            return;
        }

        Activity activity = getCurrentActivity();
        AndroidUtils.setKeyboardVisible(activity, popup.getFocusedChild(), false);
        popup.animateHide(activity);
        // Removed after the hide animation starts, so a later hide() targets the next popup down.
        activePopups.remove(popup);

        if (activePopups.size() == 0) {
            // Runs only when the last popup closes. The cast unboxes the Integer stored by show,
            // so it depends on the popup having gone through show().
            activity.getWindow().setSoftInputMode((Integer) popup.getTag(ORIGINAL_SOFT_INPUT_MODE));
        }
    }

    public static void hide() {
        if (activePopups.size() > 0) {
            // Closes only the topmost popup; the popups below stay open.
            hide(getTopPopup());
        }
    }

    public static void hideAll() {
        runOnUiThread(() -> {
            // Iterates a copy because hideInternal removes each item from activePopups.
            for (Popup item : new ArrayList<>(activePopups)) {
                hideInternal(item);
            }
        });
    }

    public static Popup getTopPopup() {
        if (activePopups.size() > 0) {
            return activePopups.get(activePopups.size() - 1);
        }
        return null;
    }

    private static void runOnUiThread(Runnable runnable) {
        // A fresh main-looper Handler always posts, so hide runs on a later loop pass even when it
        // is called on the UI thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static boolean isAnyPopupVisible() {
        return !activePopups.isEmpty();
    }

    public static void showErrorMessagePopup(Context context, int errorMessageResourceId) {
        showErrorMessagePopup(context, errorMessageResourceId, null);
    }

    public static void showErrorMessagePopup(Context context, int errorMessageResourceId, Callback callback) {
        showErrorMessagePopup(context, context.getString(errorMessageResourceId), callback);
    }

    public static void showErrorMessagePopup(Context context, int errorMessageResourceId, boolean modal, Callback callback) {
        showErrorMessagePopup(context, context.getString(errorMessageResourceId), modal, callback);
    }

    public static void showErrorMessagePopup(Context context, String errorMessage) {
        showErrorMessagePopup(context, errorMessage, null);
    }

    public static void showErrorMessagePopup(Context context, int errorMessageResourceId, int buttonCaption, Callback callback) {
        showErrorMessagePopup(context, context.getString(errorMessageResourceId), buttonCaption, callback);
    }

    public static void showErrorMessagePopup(Context context, String errorMessage, Callback callback) {
        // Creation and show are posted, so the popup is built on the main thread after the current
        // work finishes.
        popupHandler.post(() -> {
            ConfirmationPopup popup = createErrorPopup(context, errorMessage, callback);
            popup.show();
        });
    }

    public static void showErrorMessagePopup(Context context, String errorMessage, boolean modal, Callback callback) {
        popupHandler.post(() -> {
            ConfirmationPopup popup = createErrorPopup(context, errorMessage, modal, callback);
            popup.show();
        });
    }

    public static void showErrorMessagePopup(Context context, String errorMessage, int buttonCaption, Callback callback) {
        popupHandler.post(() -> {
            ConfirmationPopup popup = createErrorPopup(context, errorMessage, buttonCaption, callback);
            popup.show();
        });
    }

    private static ConfirmationPopup createErrorPopup(Context context, String errorMessage, int buttonCaption, int popupCaption, Callback callback) {
        return createErrorPopup(context, errorMessage, buttonCaption, popupCaption, false, callback);
    }

    /**
     * Base builder for every error popup. The button first hides the popup and then runs the
     * optional callback, which is the reverse of buttonCommonLogic.
     */
    private static ConfirmationPopup createErrorPopup(Context context, String errorMessage, int buttonCaption, int popupCaption, boolean modal, Callback callback) {
        final ConfirmationPopup popup = new ConfirmationPopup(context, errorMessage);
        popup.setButton1Caption(buttonCaption);
        popup.setVariant(PopupVariant.SINGLE_BUTTON);
        popup.getButton1().setOnClickListener(new ClickListenerWrapper() {

            @Override
            public void onClickWrapped(View v) {
                popup.hide();
                if (callback != null) {
                    callback.onActionPerformed();
                }
            }
        });
        popup.setCaption(popupCaption);
        popup.setModal(modal);
        return popup;
    }

    private static ConfirmationPopup createErrorPopup(Context context, String errorMessage, int buttonCaption, Callback callback) {
        // Uses the error caption as the default popup title.
        return createErrorPopup(context, errorMessage, buttonCaption, R.string.error_popup_caption, callback);
    }

    private static ConfirmationPopup createErrorPopup(Context context, String errorMessage, int buttonCaption, boolean modal, Callback callback) {
        return createErrorPopup(context, errorMessage, buttonCaption, R.string.error_popup_caption, modal, callback);
    }

    private static ConfirmationPopup createErrorPopup(Context context, String errorMessage, Callback callback) {
        // Uses "done" as the default button text. The path through the four-argument overload ends
        // at the builder with modal false.
        return createErrorPopup(context, errorMessage, R.string.button_done, callback);
    }

    private static ConfirmationPopup createErrorPopup(Context context, String errorMessage, boolean modal, Callback callback) {
        return createErrorPopup(context, errorMessage, R.string.button_done, modal, callback);
    }

    public static void showErrorMessagePopup(final Context context, final DorvoRixException exception, Callback callback) {
        // Posted with a 50 ms delay instead of at once.
        popupHandler.postDelayed(() -> {
            final ConfirmationPopup popup = createErrorPopup(context, exception.getErrorMessage(context), callback);
            // Only exceptions with details get the long-press path, which saves the details under
            // "crashStackTrace" and opens ErrorActivity. Returning false leaves the long press
            // unconsumed, so the normal click handler can still run when the finger lifts.
            if (exception.getDetails() != null) {
                popup.getButton1().setOnLongClickListener(v -> {
                    popup.hide();
                    PreferenceUtil.putString("crashStackTrace", exception.getDetails());
                    Intent intent = new Intent(getCurrentActivity(), ErrorActivity.class);
                    context.startActivity(intent);
                    return false;
                });
            }
            popup.show();

        }, 50);
    }

    public static void showErrorMessagePopup(final Context context, Throwable throwable, Callback callback) {
        popupHandler.postDelayed(() -> {
            // Always shows the generic "other error" text; the throwable is used only for the
            // stack trace on long press.
            final ConfirmationPopup popup = createErrorPopup(context, context.getString(R.string.other_error_type), callback);
            if (StringUtils.getStackTrace(throwable) != null) {
                popup.getButton1().setOnLongClickListener(v -> {
                    popup.hide();
                    PreferenceUtil.putString("crashStackTrace", StringUtils.getStackTrace(throwable));
                    Intent intent = new Intent(context, ErrorActivity.class);
                    context.startActivity(intent);
                    return false;
                });
            }
            popup.show();

        }, 50);
    }

    public static ConfirmationPopup showNotificationPopup(int textResourceId) {
        // Callback.EMPTY stands in for a callback, so the button handler has something to call.
        return showNotificationPopup(textResourceId, Callback.EMPTY);
    }

    public static ConfirmationPopup showNotificationPopup(String text) {
        return showNotificationPopup(text, Callback.EMPTY);
    }

    public static ConfirmationPopup showNotificationPopup(int textResourceId, Callback callback) {
        return showNotificationPopup(getCurrentActivity().getResources().getString(textResourceId), callback);
    }

    public static ConfirmationPopup showNotificationPopup(String message, Callback callback) {
        return showNotificationPopup(message, null, callback);
    }

    public static ConfirmationPopup showNotificationPopup(Fragment fragment, String message, Callback callback) {
        ConfirmationPopup confirmationPopup = createNotificationPopup(message, callback);
        // Shown through the popup's fragment-based show instead of the current-activity path used
        // by the other overloads.
        confirmationPopup.show(fragment);
        return confirmationPopup;
    }

    public static ConfirmationPopup showNotificationPopup(String message, CharSequence contentDescriptionMessage, Callback callback) {
        ConfirmationPopup confirmationPopup = createNotificationPopup(message, contentDescriptionMessage, callback);
        show(confirmationPopup);

        return confirmationPopup;
    }

    public static ConfirmationPopup createNotificationPopup(int textResourceId, Callback callback) {
        return createNotificationPopup(getCurrentActivity().getResources().getString(textResourceId), callback);
    }

    public static ConfirmationPopup createNotificationPopup(String message, Callback callback) {
        return createNotificationPopup(message, null, callback);
    }

    public static ConfirmationPopup createNotificationPopup(String message, CharSequence contentDescriptionMessage,
                                             Callback callback) {
        // Notification popups are always modal with a single "done" button, and are built on the
        // current activity.
        final ConfirmationPopup popup = new ConfirmationPopup(getCurrentActivity(), message);
        popup.setCaption(R.string.notification);
        popup.setText(message);
        popup.setTextViewContentDescription(contentDescriptionMessage);
        popup.setModal(true);
        popup.setButton1Caption(R.string.button_done);
        popup.setVariant(PopupVariant.SINGLE_BUTTON);
        popup.getButton1().setOnClickListener(new ClickListenerWrapper() {

            @Override
            public void onClickWrapped(View v) {
                buttonCommonLogic(popup, callback);
            }
        });

        return popup;
    }

    /**
     * Runs the callback before hiding. A null callback is skipped, so callers may pass null for a
     * button that only closes the popup.
     */
    private static void buttonCommonLogic(Popup popup, Callback callback) {
        if (callback != null) {
            callback.onActionPerformed();
        }
        popup.hide();
    }

    public static ConfirmationPopup showReceivedIncomingVideoCallPopup(
            int notificationTextResourceId, Callback popupCallback) {
        // Button 1 (cancel) only stops the ringtone; button 2 (accept) runs popupCallback. Either
        // button also hides the popup.
        ConfirmationPopup popup = createDoubleButtonPopup(notificationTextResourceId, R.string.button_cancel, R.string.button_accept,
                () -> {
                    RingtoneManager.getInstance().stopRingtone();
                }, popupCallback);
        popup.show();
        return popup;
    }

    public static void showCallRequestPopup(int notificationTextResouceId, Callback popupCallback) {
        final ConfirmationPopup popup = createDoubleButtonPopup(notificationTextResouceId, R.string.button_cancel,
                R.string.button_confirm, Callback.EMPTY, popupCallback);
        popup.show();
    }

    public static void showTermsAndConditionsPopup(final String supervisedTermsContent, final Callback cancelCallback, final Callback sendAgainCallback) {

        Resources resources = getCurrentActivity().getResources();
        // Button 1 shows the send-again text and runs cancelCallback; button 2 shows the accept
        // text and runs sendAgainCallback.
        String cancel = resources.getString(R.string.ct_popup_terms_and_condition_send_again);
        String sendAgain = resources.getString(R.string.button_accept);

        final ConfirmationPopup popup = createDoubleButtonPopup(supervisedTermsContent, cancel, sendAgain, cancelCallback, sendAgainCallback);
        popup.show();
    }

    public static void showDoubleButtonPopup(int messageId, int cancelId, int confirmId, final Callback cancelCallback, final Callback confirmCallback) {
        showDoubleButtonPopup(getCurrentActivity().getString(messageId), cancelId, confirmId, cancelCallback, confirmCallback);
    }

    public static void showDoubleButtonPopup(final String message, int cancelId, int confirmId, final Callback cancelCallback, final Callback confirmCallback) {
        Context context = getCurrentActivity();
        String cancel = context.getString(cancelId);
        String confirm = context.getString(confirmId);

        final ConfirmationPopup popup = createDoubleButtonPopup(message, cancel, confirm, cancelCallback, confirmCallback);
        popup.show();
    }

    /**
     * Resolves all three string ids against the current activity's resources, then delegates to
     * the string overload.
     */
    public static ConfirmationPopup createDoubleButtonPopup(int messageId, int cancelId, int confirmId, final Callback cancelCallback, final Callback confirmCallback) {
        Resources resources = getCurrentActivity().getResources();
        return createDoubleButtonPopup(resources.getString(messageId), resources.getString(cancelId),
                resources.getString(confirmId), cancelCallback, confirmCallback);
    }

    public static ConfirmationPopup createDoubleButtonPopup(String message, String cancel, String confirm,
                                            final Callback cancelCallback, final Callback confirmCallback) {
        final ConfirmationPopup popup = new ConfirmationPopup(getCurrentActivity(), message);
        popup.setCaption(R.string.notification);
        popup.setText(message);
        popup.setButton1Caption(cancel);
        popup.setButton2Caption(confirm);
        // The caption is always "notification"; the message text is the only content.
        popup.setVariant(PopupVariant.DOUBLE_BUTTON);

        popup.getButton1().setOnClickListener(new ClickListenerWrapper() {

            @Override
            public void onClickWrapped(View v) {
                buttonCommonLogic(popup, cancelCallback);
            }
        });

        popup.getButton2().setOnClickListener(new ClickListenerWrapper() {

            @Override
            public void onClickWrapped(View v) {
                buttonCommonLogic(popup, confirmCallback);
            }
        });

        return popup;
    }

    public static void showNoFddPopup(int messageId) {
        showNoFddPopup(messageId, false);
    }

    public static void showNoFddPopup(int messageId, boolean gotoHomeScreen) {

        // With an FDD request tile present, the user can confirm. Confirming starts secret-answer
        // verification and, once it succeeds, opens full registration. Without the tile, only a
        // plain notification is shown.
        if (CommunicationTileActions.isHasFddRequestTile()) {
            showDoubleButtonPopup(messageId, R.string.button_cancel, R.string.button_confirm, null, () -> {
                final String secretQuestion = CommunicationTileActions.getFddTileMessage();
                // The verifier receives the profile's secret question and the tile message.
                SecretAnswerVerificationManager secretAnswerVerificationManager = new SecretAnswerVerificationManager(ApplicationWrapper.getApp().getProfileInfoModel().getSecretQuestion(),
                        secretQuestion);
                secretAnswerVerificationManager.startSecretAnswerVerification(result -> {
                    // gotoHomeScreen travels as a boolean extra keyed by the HOME_SCREEN enum
                    // name.
                    Intent intent = new Intent(getCurrentActivity(), FullRegistrationActivity.class)
                            .putExtra(ActivityEnum.HOME_SCREEN.name(), gotoHomeScreen);
                    getCurrentActivity().startActivity(intent);
                });
            });
        } else {
            showNotificationPopup(messageId);
        }
    }

    public static void showSupervisionAcceptancePopup(final String supervisedTermsContent, final Callback decline, final Callback accept) {
        Resources resources = getCurrentActivity().getResources();
        String cancel = resources.getString(R.string.button_decline);
        String confirm = resources.getString(R.string.button_accept);

        createDoubleButtonPopup(supervisedTermsContent, cancel, confirm, decline, accept).show();
    }

    public static void showChangeCardholderNamePopup(final String cardholderName, Callback confirmCallback) {
        String cancel = getCurrentActivity().getString(R.string.button_cancel);
        String confirm = getCurrentActivity().getString(R.string.button_confirm);

        createDoubleButtonPopup(cardholderName, cancel, confirm, null, confirmCallback).show();
    }

    public static void showIncorrectCardholderNamePopup() {
        CardholderNameState cardholderNameState = ApplicationWrapper.getApp().getProfileInfoModel().getCardholderNameState();
        // Only NOT_VERIFIED and TOO_LONG produce a popup; any other state shows nothing.
        if (cardholderNameState == CardholderNameState.NOT_VERIFIED) {
            showNotificationPopup(R.string.cardholder_is_verifying);
        } else if (cardholderNameState == CardholderNameState.TOO_LONG) {
            showDoubleButtonPopup(R.string.long_cardholdername_popup, R.string.button_cancel, R.string.button_continue,
                    null, () -> {
                        Intent intent = new Intent(getCurrentActivity(), EditCardholderNameActivity.class);
                        getCurrentActivity().startActivity(intent);
                    });
        }
    }

    public static void showBlockFunctionalityPopup() {
        Activity context = getCurrentActivity();

        ConfirmationPopup popup =
                createDoubleButtonPopup(
                        context.getString(R.string.popup_block_functionality_message),
                        context.getString(R.string.button_cancel),
                        context.getString(R.string.notifications),
                        null, () -> redirectToNotifications(context));
        popup.show();

        // The analytics event fires right after show is called, with the facade resolved through
        // Koin at call time.
        KoinJavaComponent.<AnalyticsFacade>get(AnalyticsFacade.class).blockFunctionalityPopUpAppeared();
    }

    private static void redirectToNotifications(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // MainActivity receives the notifications deep link through the "deepLink" extra.
        intent.putExtra("deepLink", context.getString(R.string.deep_link_notifications));
        context.startActivity(intent);
        KoinJavaComponent.<AnalyticsFacade>get(AnalyticsFacade.class).userDidGoToNotifications();
    }

    private static Activity getCurrentActivity() {
        // Every helper that calls this needs a non-null current activity.
        return ApplicationWrapper.getApp().getCurrentActivity();
    }

    public static Popup showOtpVerificationPopup(Context context, String text, Function1<CharSequence, Unit> submit) {
        final OtpVerificationPopup popup = new OtpVerificationPopup(context);
        popup.setPopupMessage(text);
        popup.setSubmit(submit);
        // Button 1 only closes the popup. Any submission goes through the submit function set
        // above.
        popup.getButton1().setOnClickListener(new ClickListenerWrapper() {

            @Override
            public void onClickWrapped(View v) {
                buttonCommonLogic(popup, Callback.EMPTY);
            }
        });

        popup.show();
        return popup;
    }

    public static Popup showScaPopup(Context context, Function1<? super Either<? extends Failure<?>, String>, Unit> submit) {
        ScaInputPopup popup = new ScaInputPopup(context);
        // The result is delivered to submit as an Either of a failure or a string.
        popup.setSubmit(submit);
        popup.show();
        return popup;
    }

}
