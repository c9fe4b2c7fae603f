/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a local broadcast, a system
 * notification or a cache refresh, depending on its "type" data value. onMessageReceived publishes
 * every message on a shared static state flow first. It then drops face-to-face and transfer
 * pushes meant for another phone and invalidates cached repositories for transfers. Finally it
 * dispatches either to the details-notification path or to a switch of type-specific helpers. Most
 * helpers check ApplicationWrapper's active flag: if the app is active they send a
 * LocalBroadcastManager broadcast, and otherwise they post a notification through the per-message
 * notificationManager with a PendingIntent to the activity to open.
 */
package org.dorvorix.core.gcm;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.dorvorix.base.domain.report.CrashReporter;
import org.dorvorix.clientengaging.sdk.domain.model.ClientEngaging;
import org.dorvorix.core.ApplicationWrapper;
import org.dorvorix.core.R;
import org.dorvorix.core.activity.base.F2FQrNfcFragmentBase;
import org.dorvorix.core.activity.base.RequestF2FActivityBase;
import org.dorvorix.core.activity.base.RequestF2FQRNFCFragmentBase;
import org.dorvorix.core.activity.base.SendFaceToFaceActivityBase;
import org.dorvorix.core.activity.profile.MyProfileActivity;
import org.dorvorix.core.activity.requestmoney.fragment.RequestF2FQRNFCFragment;
import org.dorvorix.core.activity.sendmoney.SendFaceToFaceActivity;
import org.dorvorix.core.activity.sendmoney.fragment.F2FQrNfcFragment;
import org.dorvorix.core.api.RxCallbackWrapper;
import org.dorvorix.core.background.BackgroundManager;
import org.dorvorix.core.background.IBackgroundCallback;
import org.dorvorix.core.background.IBackgroundTask;
import org.dorvorix.core.clean.base.di.KoinJavaUtilsKt;
import org.dorvorix.core.clean.feature.sdk.account.domain.util.AccountsRepositoryKotlinHelperKt;
import org.dorvorix.core.clean.feature.sdk.login.data.LoginRepository;
import org.dorvorix.core.clean.feature.sdk.notification.domain.util.NotificationsRepositoryKotlinHelperKt;
import org.dorvorix.core.clean.feature.sdk.session.extension.ClientSessionKt;
import org.dorvorix.core.clean.feature.sdk.transaction.domain.util.TransactionsRepositoryKotlinHelperKt;
import org.dorvorix.core.clean.feature.ui.main.MainActivity;
import org.dorvorix.core.clean.feature.ui.splash.SplashActivity;
import org.dorvorix.core.exception.DorvoRixBackgroundException;
import org.dorvorix.core.gcm.model.PushMessage;
import org.dorvorix.core.gcm.util.UtilsKt;
import org.dorvorix.core.managers.ProfileInfoManager;
import org.dorvorix.core.model.ProfileInfoModel;
import org.dorvorix.core.utils.PreferenceUtil;
import org.dorvorix.core.utils.StringUtils;
import org.dorvorix.either.Either;
import org.koin.java.KoinJavaComponent;

public class PushListenerService extends FirebaseMessagingService {

	/**
	 * Values of the "type" data key that onMessageReceived matches in its switch; some are also
	 * reused as broadcast extras.
	 */
	public static final String PUSH_TYPE_F2F = "f2fconfirm";
	public static final String PUSH_TYPE_F2F_GET = "f2fget";
	public static final String PUSH_TYPE_F2F_PAY = "f2fpay";
	/**
	 * Also used as an intent extra key: sendPushMessage stores the alert text under it, and
	 * updateHomeScreenAndCommunicationTileData stores it as the "type" extra value.
	 */
	public static final String PUSH_TYPE_OTHER = "MessageToShow";
	public static final String PUSH_TYPE_EVENT_CANCEL = "eventcancel";
	public static final String PUSH_TYPE_REQUESTED_DIPTRANSFER = "requestdip";
	public static final String PUSH_TYPE_DIPTRANSFER = "trnconfirm";
	public static final String PUSH_TYPE_DIPTRANSFER_REJECT = "trnrejected";
	public static final String PUSH_TYPE_CANCEL_SHAREDACCOUNT = "cancelsharedaccount";
	public static final String PUSH_TYPE_FDDOK = "fddok";
	public static final String PUSH_TYPE_DOC_SCAN_OK = "docscanok";
	public static final String PUSH_TYPE_SV_SUPERVISOR_REJECT = "supervisorreject";
	public static final String PUSH_TYPE_SV_SUPERVISOR_REJECT_NOT_EEA = "supervisorrejectnoteea";
	public static final String PUSH_TYPE_SV_SUPERVISEE_REJECT = "superviseereject";
	public static final String PUSH_TYPE_SV_SUPERVISEE_REJECT_NOT_EEA = "superviseerejectnoteea";
	public static final String PUSH_TYPE_SV_SUPERVISION_OK = "supervisionok";
	public static final String PUSH_TYPE_SV_SUPERVISOR_OK = "supervisorok";
	public static final String PUSH_TYPE_VIDEOCALL = "videocall";
	public static final String PUSH_TYPE_CARDHOLDER_NAME_OK = "cardholdernameok";
	public static final String PUSH_TYPE_CARDHOLDER_NAME_REJECT = "cardholdernamereject";
	public static final String PUSH_TYPE_SELFIE_OK = "selfieok";
	public static final String PUSH_TYPE_SELFIE_REJECT = "selfiereject";
	public static final String PUSH_TYPE_REG_SELFIE_OK = "regselfieok";
	public static final String PUSH_TYPE_REG_VERIFY = "regverifycode";
	public static final String PUSH_TYPE_EMAIL_VERIFIED = "emailconfirmed";
	// supervision
	public static final String PUSH_TYPE_SV_SUPERVISION_CANCEL = "supervisioncancel";
	public static final String PUSH_TYPE_SV_INVITATION = "supervisioninvitation";
	public static final String PUSH_TYPE_SV_INVITATION_CANCEL = "superinvitationcancel";
	public static final String PUSH_TYPE_SV_INVITATION_DECLINE = "superinvitationdecline";
	public static final String PUSH_TYPE_SV_KIDS_DOC = "kidsdoc";
	public static final String PUSH_TYPE_SV_NOT_KID_ANYMORE = "notkidanymore";

	public static final String PUSH_TYPE_INVITE_SHAREDACCOUNT = "invitesharedaccount";
	public static final String PUSH_TYPE_EVENT_INVITE = "eventinvite";
	public static final String PUSH_TYPE_CUSTOM_MESSAGE = "custommsg";
	public static final String PUSH_TYPE_ASK_FOR_DOCUMENT = "askfordocument";
	public static final String PUSH_TYPE_ASK_FOR_SDD_DOCUMENT = "sddiddocrequest";
	public static final String PUSH_TYPE_ASK_FOR_RESCAN_DOCUMENT = "fddrescanrequest";
	/**
	 * These three types are only matched inside the onMessageReceived switch.
	 */
	private static final String DOC_RESCAN_REQUEST = "docrescanrequest";
	private static final String DOC_REJECT = "docreject";
	private static final String NEW_SELFIE = "newselfie";
	public static final String PUSH_TYPE_NOTIF_DETAILS_REF = "appverifytrn";

	public static final String KEY_VIDEO_CALL_APP_ACTIVE = "key.videocall.activeapp";
	public static final String BROADCAST_TRANSACTION_NOTIFICATION_EVENT = "event.transaction_notification.request";
	public static final String BROADCAST_F2F_EVENT = "event.f2f.request";
	/**
	 * Despite its name, this action carries several kinds of broadcast: video calls, plain alerts,
	 * home-screen refreshes and profile image refreshes.
	 */
	public static final String BROADCAST_VIDEO_CALL_EVENT = "event.videocall.request";
	/**
	 * Data key read from video call pushes; it is also used as the intent extra and preference key
	 * for the same value.
	 */
	public static final String WEB_RTC_ENDPOINT = "webRtcEndPointLocal";
	/**
	 * Data key whose value sendVideoCallRequest forwards under "BACK_OFFICER_NAME_KEY".
	 */
	public static final String VIDEO_CALL_BO_NAME = "ticketId";
	public static final String TAG = "PushNotification";
	public static final String PUSH_MESSAGE_ID = "pushMessageId";
	public static final String NOTIFICATION_DETAILS_REF = "DetailsRef";
	public static final String PUSH_TYPE = "type";
	public static final String PUSH_ALERT = "alert";
	public static final String PUSH_EVENT_ID = "eventId";
	public static final String PUSH_VERIFY_CODE = "verifyCode";
	public static final String PUSH_RECEIVER_PHONE = "mainPhone";
	/**
	 * Starts at null, so collectors see null before the first push. A state flow keeps only the
	 * latest value, so a slow collector can miss intermediate messages.
	 */
	private static final MutableStateFlow<PushMessage> pushMessagesFlow = StateFlowKt.MutableStateFlow(null);

	/**
	 * Recreated at the start of every onMessageReceived call. Every helper that posts a
	 * notification, including background callbacks that finish later, uses whichever instance is
	 * current.
	 */
	private DorvoRixNotificationManager notificationManager;

	/**
	 * Exposes the state flow only as a read-only Flow, so callers cannot emit into it.
	 */
	public static Flow<PushMessage> getPushMessagesFlow() {
		return pushMessagesFlow;
	}

	/**
	 * Stores the refreshed push token in the preferences.
	 */
	@Override
	public void onNewToken(String token) {
		// Each call overwrites the previous value under "DeviceGCMToken".
		super.onNewToken(token);
		PreferenceUtil.putString("DeviceGCMToken", token);
	}

	@Override
	public void onMessageReceived(RemoteMessage message) {
		// Must be created before any helper below runs, because those helpers call
		// notificationManager without a null check.
		notificationManager = new DorvoRixNotificationManager(this);
		Map<String, String> data = message.getData();
		String notificationDetailsRef = data.get(NOTIFICATION_DETAILS_REF);
		String type = data.get(PUSH_TYPE);
		String mainPhone = data.get(PUSH_RECEIVER_PHONE);
		// Looked up for every message, not just the phone-filtered types, because the value is
		// also stored in the PushMessage.
		String lastLogin = getLastLogin();
		String alert = data.get(PUSH_ALERT);
        String verifyCode = data.get(PUSH_VERIFY_CODE);
        String pushMessageId = data.get(PUSH_MESSAGE_ID);
        PushMessage pushMessage = new PushMessage(
        		pushMessageId, notificationDetailsRef, type, mainPhone, lastLogin, alert, verifyCode);
        // Emitted before the null-type return and the phone filter, so observers also receive
        // pushes that this method later ignores. On a MutableStateFlow, tryEmit does not suspend
        // and does not fail.
        pushMessagesFlow.tryEmit(pushMessage);
		if (type == null) {
			return;
		}
		// F2F and transfer pushes addressed to another phone than the last login are ignored
		if (PushListenerService.PUSH_TYPE_F2F.equals(type) || PushListenerService.PUSH_TYPE_DIPTRANSFER.equals(type)) {
			// A push without mainPhone always passes. With mainPhone present, it is dropped when
			// no login is stored (null or empty) or when the normalised last login differs. For
			// example, mainPhone "123" and lastLogin null gives a return.
			if (mainPhone != null
					&& (TextUtils.isEmpty(lastLogin) || !StringUtils.removeNonDecimals(lastLogin).trim().equals(mainPhone))) {
				return;
			}
		}
		// Cached accounts, transactions and notifications are invalidated here whether or not a
		// session is logged in. The switch below repeats the logged-in-guarded versions for this
		// type.
		if (PUSH_TYPE_DIPTRANSFER.equals(type)) {
			AccountsRepositoryKotlinHelperKt.markAccountsAsIrrelevant();
			TransactionsRepositoryKotlinHelperKt.markTransactionsAsIrrelevant();
			NotificationsRepositoryKotlinHelperKt.markNotificationsAsIrrelevant();
			ClientEngaging.submitUserAction();
		}

		// A DetailsRef takes precedence over the type. Such pushes skip the switch and the
		// home-screen refresh entirely.
		if (notificationDetailsRef != null) {
			sendNotificationDetailsPush(alert, notificationDetailsRef);
		} else {
			// type is known to be non-null here; switching on a null String would throw
			// NullPointerException.
			switch (type) {
				case PUSH_TYPE_SELFIE_OK:
				case PUSH_TYPE_FDDOK:
				case PUSH_TYPE_DOC_SCAN_OK:
					updateProfileInfoDDStatus(alert, MyProfileActivity.class);
					break;
				// Refreshes profile images in the background only; no notification or alert
				// broadcast is produced.
				case PUSH_TYPE_REG_SELFIE_OK:
					updateImageStatusInBackground();
					break;
				case PUSH_TYPE_F2F:
					sendChargeF2FRequest(mainPhone);
					break;
				case PUSH_TYPE_F2F_PAY:
					sendPayF2FRequest(alert);
					break;
				case PUSH_TYPE_F2F_GET:
					sendGetF2FRequest(alert);
					break;
				case PUSH_TYPE_EMAIL_VERIFIED:
					// A null activity makes updateProfile route the alert through sendPushMessage
					// instead of opening a fixed screen.
					updateProfile(alert, null);
					break;
				case PUSH_TYPE_SELFIE_REJECT:
				case DOC_REJECT:
					updateProfileModel(alert);
					break;
				case PUSH_TYPE_ASK_FOR_DOCUMENT:
				case PUSH_TYPE_ASK_FOR_RESCAN_DOCUMENT:
				case PUSH_TYPE_ASK_FOR_SDD_DOCUMENT:
				case NEW_SELFIE:
				case DOC_RESCAN_REQUEST:
					initiateSendNotification(alert);
					updateProfileInfoDDStatus(alert, null);
					break;
				case PUSH_TYPE_CANCEL_SHAREDACCOUNT:
					sendPushMessage(alert);
					updateAccountsData();
					break;
				case PUSH_TYPE_EVENT_INVITE:
					initiateSendNotification(alert);
					break;
				// Both values come straight from the data map and may be null if the push lacks
				// them.
				case PUSH_TYPE_VIDEOCALL:
					sendVideoCallRequest(data.get(WEB_RTC_ENDPOINT), data.get(VIDEO_CALL_BO_NAME));
					break;
				case PUSH_TYPE_CARDHOLDER_NAME_OK:
				case PUSH_TYPE_CARDHOLDER_NAME_REJECT:
					updateProfile(alert, MyProfileActivity.class);
					break;
				case PUSH_TYPE_EVENT_CANCEL:
				case PUSH_TYPE_CUSTOM_MESSAGE:
				case PUSH_TYPE_INVITE_SHAREDACCOUNT:
				case PUSH_TYPE_REQUESTED_DIPTRANSFER:
					updateNotificationsData();
					initiateSendNotification(alert);
					break;
				case PUSH_TYPE_SV_SUPERVISOR_REJECT:
				case PUSH_TYPE_SV_SUPERVISEE_REJECT:
				case PUSH_TYPE_SV_KIDS_DOC:
				case PUSH_TYPE_SV_NOT_KID_ANYMORE:
				case PUSH_TYPE_SV_SUPERVISION_CANCEL:
				case PUSH_TYPE_SV_INVITATION_DECLINE:
				case PUSH_TYPE_SV_INVITATION_CANCEL:
				case PUSH_TYPE_SV_SUPERVISOR_OK:
				case PUSH_TYPE_SV_INVITATION:
				case PUSH_TYPE_SV_SUPERVISOR_REJECT_NOT_EEA:
				case PUSH_TYPE_SV_SUPERVISEE_REJECT_NOT_EEA:
					sendPushMessageWithPendingNotifications(alert);
					break;
				case PUSH_TYPE_SV_SUPERVISION_OK:
					updateProfileInfoDDStatus(alert);
					updateAccountsData();
					sendPushMessageWithPendingNotifications(alert);
					break;
				// There is no break, so trnconfirm falls through. It invalidates transactions and
				// notifications, then also posts the notification and invalidates accounts like
				// trnrejected.
				case PUSH_TYPE_DIPTRANSFER:
					updateTransactionsData();
				case PUSH_TYPE_DIPTRANSFER_REJECT:
					initiateSendNotification(alert);
					updateAccountsData();
					break;
				// default sits before the regverifycode case, but Java matches labels regardless
				// of order, so regverifycode still reaches its own empty branch.
				case PUSH_TYPE_OTHER:
				default:
					sendPushMessage(alert);
					updateImageStatusInBackground();
					break;
				// No action here; its verifyCode reaches observers only through the flow emission
				// above.
				case PUSH_TYPE_REG_VERIFY:
					break;

			}
			// Runs after every switch branch, including the empty one, but broadcasts only when
			// the app is active.
			updateHomeScreenAndCommunicationTileData();
		}

	}

	/**
	 * Returns the stored last login, or null when none is available.
	 */
	private String getLastLogin() {
		String lastLogin = null;
		Either either = KoinJavaUtilsKt.get(LoginRepository.class).getLastLogin();

		try {
			// A Left result fails this cast with ClassCastException, which is treated as "no
			// stored login" and leaves null.
			Either.Right data = (Either.Right) either;
			lastLogin = (String) data.getB();
		} catch (ClassCastException e) {
			// no stored login
		} catch (Throwable e) {
			// Any other failure is reported to CrashReporter, and null is still returned so
			// message handling continues.
			KoinJavaComponent.get(CrashReporter.class).reportException(e);
		}
		return lastLogin;
	}

	/**
	 * Invalidates accounts and submits a ClientEngaging user action, but only while a session is
	 * logged in; otherwise it does nothing.
	 */
	private void updateAccountsData() {
		if (ClientSessionKt.isLoggedIn()) {
			AccountsRepositoryKotlinHelperKt.markAccountsAsIrrelevant();
			ClientEngaging.submitUserAction();
		}
	}

	private void updateTransactionsData() {
		if (ClientSessionKt.isLoggedIn()) {
			TransactionsRepositoryKotlinHelperKt.markTransactionsAsIrrelevant();
			NotificationsRepositoryKotlinHelperKt.markNotificationsAsIrrelevant();
		}
	}

	private void updateNotificationsData() {
		if (ClientSessionKt.isLoggedIn()) {
			NotificationsRepositoryKotlinHelperKt.markNotificationsAsIrrelevant();
		}
	}

	/**
	 * Sends a broadcast with only the type extra set to PUSH_TYPE_OTHER and no alert text, so
	 * receivers can tell it apart from an alert broadcast.
	 */
	private void updateHomeScreenAndCommunicationTileData() {
		if (ApplicationWrapper.getApp().isAppActive()) {
			Intent intent = new Intent(BROADCAST_VIDEO_CALL_EVENT);
			intent.putExtra(PUSH_TYPE, PUSH_TYPE_OTHER);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		}
	}

	/**
	 * Picks the target screen through getActivityToStart, so supervisionok opens the last
	 * remembered activity or the splash screen.
	 */
	private void updateProfileInfoDDStatus(final String alert) {
		updateProfileInfoDDStatus(alert, getActivityToStart());
	}

	/**
	 * The background task only broadcasts a profile image refresh with isDD false; the alert is
	 * shown afterwards on the screen chosen by getActivityToStart.
	 */
	private void updateProfileModel(final String alert) {
		updateProfileInfo(alert, getActivityToStart(), () -> {
			refreshImageMyProfile(false);
			return null;
		});
	}

	/**
	 * When logged in, the task runs through BackgroundManager and the alert is shown only after
	 * success. On error, it is only logged and no notification appears. When logged out, the task
	 * is skipped and the alert is shown directly. A null activityToStart makes either path silent.
	 */
	private void updateProfileInfo(final String alert, final Class<?> activityToStart, IBackgroundTask<Void> task) {
		if (ClientSessionKt.isLoggedIn()) {
			BackgroundManager.getInstance().doBackgroundTask(task, new IBackgroundCallback<Void>() {

				@Override
				public void doOnSuccess(Void result) {
					if (activityToStart != null) {
						sendPushMessage(alert, activityToStart);
					}
				}

				@Override
				public void doOnError(DorvoRixBackgroundException exception) {
					Log.e("Background Manager", "Exception in background task", exception);
				}
			});
		} else {
			if (activityToStart != null) {
				sendPushMessage(alert, activityToStart);
			}
		}
	}

	/**
	 * The task order is to refresh the DD status first, then the image status, which also
	 * broadcasts a refresh with isDD true.
	 */
	private void updateProfileInfoDDStatus(final String message, final Class activityToStart) {
		updateProfileInfo(message, activityToStart, () -> {
			ProfileInfoManager.updateProfileInfoDDStatus();
			updateImageStatus();
			return null;
		});
	}

	/**
	 * Fire-and-forget image refresh: nothing happens when logged out, and success needs no
	 * follow-up.
	 */
	private void updateImageStatusInBackground() {
		if (ClientSessionKt.isLoggedIn()) {
			BackgroundManager.getInstance().doBackgroundTask(() -> {
				updateImageStatus();
				return null;
			}, new IBackgroundCallback<Void>() {

				@Override
				public void doOnError(DorvoRixBackgroundException exception) {
					Log.e("Background Manager", "Exception in background task", exception);
				}

				@Override
				public void doOnSuccess(Void result) {
				}
			});
		}
	}

	private void updateImageStatus() {
		ProfileInfoManager.updateProfileImageStatus();
		refreshImageMyProfile(true);
	}

	/**
	 * The flag travels as the "UPDATE_PROFILE_IMAGES" extra. This broadcast is sent even when the
	 * app is not active.
	 */
	private void refreshImageMyProfile(boolean isDD) {
		Intent intent = new Intent(BROADCAST_VIDEO_CALL_EVENT);
		intent.putExtra("UPDATE_PROFILE_IMAGES", isDD);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/**
	 * A null alert produces no notification. A tap opens MainActivity with the notifications deep
	 * link.
	 */
	private void initiateSendNotification(String alert) {
		if (alert != null) {
			Intent notificationIntent = new Intent(this, MainActivity.class);
			notificationIntent.putExtra("deepLink", getString(R.string.deep_link_notifications));
			// With request code 0 and FLAG_UPDATE_CURRENT, a later PendingIntent for the same
			// MainActivity intent replaces the extras of an existing one instead of creating a new
			// one.
			PendingIntent intent = PendingIntent.getActivity(this, 0, notificationIntent, UtilsKt.addFlags(PendingIntent.FLAG_UPDATE_CURRENT));
			notificationManager.sendNotification(alert, intent, false);
		}
	}

	/**
	 * When logged in, the profile is reloaded and only a successful load produces a notification:
	 * through sendPushMessage for a null activity, otherwise one opening activityToStart. When
	 * logged out, the notification opens SplashActivity.
	 */
	private void updateProfile(final String alert, final Class<?> activityToStart) {
		if (ClientSessionKt.isLoggedIn()) {
			ProfileInfoManager.loadProfileInfo(new RxCallbackWrapper<ProfileInfoModel>() {
				@Override
				public void success(ProfileInfoModel response) {
					if (activityToStart == null) {
						sendPushMessage(alert);
					} else {
						moveToPendingActivity(activityToStart, alert);
					}
				}
			});
		} else {
			moveToPendingActivity(SplashActivity.class, alert);
		}
	}

	/**
	 * Posts a notification even when the app is active. CLEAR_TOP removes activities above an
	 * existing instance of the target when it is opened.
	 */
	private void moveToPendingActivity(Class activityToStart, String alert) {
		Intent notificationIntent = new Intent(this, activityToStart);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent intent = PendingIntent.getActivity(this, 0, notificationIntent, UtilsKt.addFlags(PendingIntent.FLAG_UPDATE_CURRENT));
		notificationManager.sendNotification(alert, intent, false);
	}

	/**
	 * When active, all values go out in one broadcast flagged with KEY_VIDEO_CALL_APP_ACTIVE.
	 * Otherwise the endpoint and name are persisted in preferences with "isLaunchedFromService",
	 * so the activity opened from the notification can read them later.
	 */
	private void sendVideoCallRequest(String webRtcEndPoint, String boName) {
		if (ApplicationWrapper.getApp().isAppActive()) {
			Intent intent = new Intent(BROADCAST_VIDEO_CALL_EVENT);
			intent.putExtra(WEB_RTC_ENDPOINT, webRtcEndPoint);
			intent.putExtra("BACK_OFFICER_NAME_KEY", boName);
			intent.putExtra(PUSH_TYPE, PUSH_TYPE_VIDEOCALL);
			intent.putExtra(KEY_VIDEO_CALL_APP_ACTIVE, true);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		} else {
			Intent intent = new Intent(this, getActivityToStart());
			intent.putExtra(WEB_RTC_ENDPOINT, webRtcEndPoint);
			PreferenceUtil.putString(WEB_RTC_ENDPOINT, webRtcEndPoint);
			PreferenceUtil.putString("BACK_OFFICER_NAME_KEY", boName);
			PreferenceUtil.putBoolean("isLaunchedFromService", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			// FLAG_CANCEL_CURRENT discards any earlier PendingIntent for this intent before
			// creating a new one. The true argument is passed to sendNotification only by this
			// video call path.
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, UtilsKt.addFlags(PendingIntent.FLAG_CANCEL_CURRENT));
			notificationManager.sendNotification(R.string.videocall_notification_text, pendingIntent, true);
		}
	}

	/**
	 * When the app is not active, a current activity can still exist. If it is a request
	 * face-to-face screen, it is reopened SINGLE_TOP with the phone extra, its visible QR/NFC
	 * fragment shows payment buttons and a pending popup is requested. Any other case opens the
	 * splash screen.
	 */
	private void sendChargeF2FRequest(String userPhoneNumber) {
		if (ApplicationWrapper.getApp().isAppActive()) {
			Intent intent = new Intent(BROADCAST_F2F_EVENT);
			intent.putExtra(PUSH_TYPE, PUSH_TYPE_F2F);
			intent.putExtra(PUSH_RECEIVER_PHONE, userPhoneNumber);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		} else {
			Activity reqF2fActivity = ApplicationWrapper.getApp().getCurrentActivity();
			Intent intent;
			if (reqF2fActivity instanceof RequestF2FActivityBase) {
				intent = new Intent(this, reqF2fActivity.getClass());
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra(PUSH_RECEIVER_PHONE, userPhoneNumber);
				RequestF2FQRNFCFragmentBase requestFragment = ((RequestF2FActivityBase) reqF2fActivity).findFragment(RequestF2FQRNFCFragment.class);
				if (requestFragment != null && requestFragment.isVisible()) {
					requestFragment.setPaymentControlButtonsVisibility(true);
				}
				((RequestF2FActivityBase) ApplicationWrapper.getApp().getCurrentActivity()).setNeedShowPendingPopup(true);
			} else {
				intent = new Intent(this, SplashActivity.class);
			}
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, UtilsKt.addFlags(PendingIntent.FLAG_UPDATE_CURRENT));
			// The notification text is a fixed resource; this handler receives only the phone and
			// no alert text.
			notificationManager.sendNotification(R.string.incoming_transaction_notification_text, pendingIntent, false);
		}
	}

	/**
	 * Same flow as sendChargeF2FRequest but for the sending face-to-face screen and its QR/NFC
	 * fragment. It uses the push alert as the notification text and passes no phone extra.
	 */
	private void sendPayF2FRequest(String alert) {
		if (ApplicationWrapper.getApp().isAppActive()) {
			Intent intent = new Intent(BROADCAST_F2F_EVENT);
			intent.putExtra(PUSH_TYPE, PUSH_TYPE_F2F_PAY);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		} else {
			Activity f2fActivity = ApplicationWrapper.getApp().getCurrentActivity();
			Intent intent;
			if (f2fActivity instanceof SendFaceToFaceActivityBase) {
				intent = new Intent(this, f2fActivity.getClass());
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				F2FQrNfcFragmentBase requestFragment = ((SendFaceToFaceActivityBase) f2fActivity).findFragment(F2FQrNfcFragment.class);
				if (requestFragment != null && requestFragment.isVisible()) {
					requestFragment.setPaymentControlButtonsVisibility(true);
				}
				((SendFaceToFaceActivity) ApplicationWrapper.getApp().getCurrentActivity()).setNeedShowPendingPopup(true);
			} else {
				intent = new Intent(this, SplashActivity.class);
			}
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, UtilsKt.addFlags(PendingIntent.FLAG_UPDATE_CURRENT));
			notificationManager.sendNotification(alert, pendingIntent, false);
		}
	}

	/**
	 * Mirrors sendChargeF2FRequest for the request screen, but it passes no phone extra and does
	 * not request the pending popup.
	 */
	private void sendGetF2FRequest(String alert) {
		if (ApplicationWrapper.getApp().isAppActive()) {
			Intent intent = new Intent(BROADCAST_F2F_EVENT);
			intent.putExtra(PUSH_TYPE, PUSH_TYPE_F2F_GET);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		} else {
			Activity getF2fActivity = ApplicationWrapper.getApp().getCurrentActivity();
			Intent intent;
			if (getF2fActivity instanceof RequestF2FActivityBase) {
				intent = new Intent(this, getF2fActivity.getClass());
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				RequestF2FQRNFCFragmentBase requestFragment = ((RequestF2FActivityBase) getF2fActivity).findFragment(RequestF2FQRNFCFragment.class);
				if (requestFragment != null && requestFragment.isVisible()) {
					requestFragment.setPaymentControlButtonsVisibility(true);
				}
			} else {
				intent = new Intent(this, SplashActivity.class);
			}
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, UtilsKt.addFlags(PendingIntent.FLAG_UPDATE_CURRENT));
			notificationManager.sendNotification(alert, pendingIntent, false);
		}
	}


	/**
	 * A null alert does nothing. When active, the alert is broadcast under the PUSH_TYPE_OTHER
	 * key. When inactive, a notification brings activityToStart to the front in a new task with
	 * the alert as an extra.
	 */
	private void sendPushMessage(String alert, Class<?> activityToStart) {
		if (alert != null) {
			if (ApplicationWrapper.getApp().isAppActive()) {
				Intent intent = new Intent(BROADCAST_VIDEO_CALL_EVENT);
				intent.putExtra(PUSH_TYPE_OTHER, alert);
				LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			} else {
				Intent intent = new Intent(this, activityToStart);
				intent.putExtra(PUSH_TYPE_OTHER, alert);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
				PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, UtilsKt.addFlags(PendingIntent.FLAG_UPDATE_CURRENT));
				notificationManager.sendNotification(alert, pendingIntent, false);
			}
		}
	}

	/**
	 * Same active branch as sendPushMessage, but when inactive the notification opens the
	 * notifications deep link instead of a chosen activity.
	 */
	private void sendPushMessageWithPendingNotifications(String alert) {
		if (alert != null) {
			if (ApplicationWrapper.getApp().isAppActive()) {
				Intent intent = new Intent(BROADCAST_VIDEO_CALL_EVENT);
				intent.putExtra(PUSH_TYPE_OTHER, alert);
				LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			} else {
				initiateSendNotification(alert);
			}
		}
	}

	/**
	 * Posted in both branches with notificationDetailsRef.hashCode() as the notification id. The
	 * same ref reuses and replaces one notification, while different refs normally get separate
	 * ones. Only the logged-in branch also invalidates cached notifications.
	 */
	private void sendNotificationDetailsPush(String message, String notificationDetailsRef) {
		if (ClientSessionKt.isLoggedIn()) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("deepLink", getDetailsDeepLink(notificationDetailsRef));
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, UtilsKt.addFlags(PendingIntent.FLAG_UPDATE_CURRENT));
			notificationManager.sendNotification(message, pendingIntent, false, notificationDetailsRef.hashCode());

			updateNotificationsData();
		} else {
			Intent intent = new Intent(this, SplashActivity.class);
			// NEW_TASK is added for the splash launch path; MainActivity in the logged-in branch
			// gets no extra flags.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("deepLink", getDetailsDeepLink(notificationDetailsRef));
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, UtilsKt.addFlags(PendingIntent.FLAG_UPDATE_CURRENT));
			notificationManager.sendNotification(message, pendingIntent, false, notificationDetailsRef.hashCode());
		}
	}

	private String getDetailsDeepLink(String notificationDetailsRef) {
		// The ref is substituted into a formatted string resource to build the details deep link.
		return getApplicationContext().getString(R.string.deep_link_notification_details_format, notificationDetailsRef);
	}

	private void sendPushMessage(String alert) {
		sendPushMessage(alert, getActivityToStart());
	}

	/**
	 * With no current activity, it returns SplashActivity. Otherwise it loads the class named in
	 * the "lastActivity" preference, defaulting to SplashActivity when the preference is absent or
	 * the name cannot be resolved.
	 */
	private Class<?> getActivityToStart() {
		Class<?> activityClass;
		if (ApplicationWrapper.getApp().getCurrentActivity() == null) {
			activityClass = SplashActivity.class;
		} else {
			try {
				activityClass = Class.forName(PreferenceUtil.getString("lastActivity", SplashActivity.class.getName()));
			} catch (ClassNotFoundException e) {
				activityClass = SplashActivity.class;
			}
		}
		return activityClass;
	}


}
