/*
 * Stand-in for Google Pay's TapAndPay client (play-services-tapandpay is not served here). Not
 * Google's code: the device it stands for has no Google Pay wallet, so the wallet calls fail with
 * TapAndPay's "no active wallet" status and the flows that would open Google Pay's screens open
 * nothing. Only the members the app calls are here.
 */
package com.google.android.gms.tapandpay;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.google.android.gms.tapandpay.issuer.TokenStatus;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class TapAndPayClient {

    /** TapAndPay's status code for a device without an active wallet. */
    public static final int TAP_AND_PAY_NO_ACTIVE_WALLET = 15002;

    public interface DataChangedListener {
        void onDataChanged();
    }

    private final Context context;

    private TapAndPayClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static TapAndPayClient getClient(Context context) {
        return new TapAndPayClient(context);
    }

    public void createWallet(Activity activity, int requestCode) {
    }

    public Task<String> getActiveWalletId() {
        return noWallet();
    }

    public Task<String> getStableHardwareId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return Tasks.forResult(id == null ? "" : id);
    }

    public void pushTokenize(Activity activity, PushTokenizeRequest request, int requestCode) {
    }

    public Task<TokenStatus> getTokenStatus(int tokenServiceProvider, String issuerTokenId) {
        return noWallet();
    }

    public void requestSelectToken(Activity activity, String issuerTokenId, int tokenServiceProvider, int requestCode) {
    }

    public void requestDeleteToken(Activity activity, String issuerTokenId, int tokenServiceProvider, int requestCode) {
    }

    public void registerDataChangedListener(DataChangedListener listener) {
    }

    private static <T> Task<T> noWallet() {
        return Tasks.forException(new ApiException(new Status(TAP_AND_PAY_NO_ACTIVE_WALLET)));
    }
}
