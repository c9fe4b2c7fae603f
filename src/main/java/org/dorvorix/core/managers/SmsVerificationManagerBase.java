package org.dorvorix.core.managers;

import android.app.Activity;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import kotlin.Unit;

import org.dorvorix.core.R;
import org.dorvorix.core.activity.registration.sms.SmsBroadcastReceiver;
import org.dorvorix.core.api.RxDefaultCallback;
import org.dorvorix.core.model.SMSVerificationModel;
import org.dorvorix.core.views.popup.PhoneVerificationPopup;

/**
 * Confirms a change with a code sent by SMS: asks the server to send it, shows the code popup
 * (filled in by itself when the SMS is read), then runs the change with the code entered.
 *
 * @param <T> the answer of the change request
 */
public abstract class SmsVerificationManagerBase<T> {

    protected final SMSVerificationModel model;

    /**
     * The code entered in the popup, read by {@link #initSendCodeTask()}.
     */
    protected String code = "";

    private final BehaviorSubject<Long> smsNumbers = BehaviorSubject.create();
    private final BehaviorSubject<String> receivedCodes = BehaviorSubject.create();

    public SmsVerificationManagerBase(SMSVerificationModel model) {
        this.model = model;
    }

    /**
     * Asks the server to send the code; the callback gets the number the SMS will carry.
     */
    protected abstract void requestServerToSendSMS(long langId, RxDefaultCallback<Long> callback);

    /**
     * The change request, sent with {@link #code}.
     */
    protected abstract Single<T> initSendCodeTask();

    public void startSMSVerification(Activity activity, long langId, Runnable onSuccess) {
        requestServerToSendSMS(langId, new RxDefaultCallback<Long>() {
            @Override
            public void success(Long smsNumber) {
                smsNumbers.onNext(smsNumber);
                showCodePopup(activity, langId, smsNumber, onSuccess);
            }
        });
    }

    /**
     * Lets the receiver know which SMS to read, and puts the code it reads into the popup.
     */
    public Disposable subscribe(SmsBroadcastReceiver receiver) {
        CompositeDisposable disposables = new CompositeDisposable();
        disposables.add(smsNumbers.subscribe(receiver));
        disposables.add(receiver.subscribe(receivedCodes::onNext));
        return disposables;
    }

    private void showCodePopup(Activity activity, long langId, long smsNumber, Runnable onSuccess) {
        PhoneVerificationPopup.Builder builder = new PhoneVerificationPopup.Builder(activity);
        builder.setMessageText(activity.getString(R.string.verification_code_sent_text) + " #" + smsNumber);
        PhoneVerificationPopup popup = builder.build(activity);
        Disposable codeSubscription = receivedCodes.subscribe(popup::setToken);

        builder.setCancelAction(() -> {
            codeSubscription.dispose();
            popup.hide();
            return Unit.INSTANCE;
        });
        builder.setRetryAction(() -> {
            codeSubscription.dispose();
            popup.hide();
            startSMSVerification(activity, langId, onSuccess);
            return Unit.INSTANCE;
        });
        builder.setConfirmAction(() -> {
            code = popup.getToken();
            initSendCodeTask()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxDefaultCallback<T>() {
                    @Override
                    public void success(T result) {
                        codeSubscription.dispose();
                        popup.hide();
                        onSuccess.run();
                    }
                });
            return Unit.INSTANCE;
        });
        popup.show(activity);
    }
}
