/*
 * Stand-in for Google Pay's TapAndPay client (play-services-tapandpay is not served here). Not
 * Google's code: a plain in-memory wallet (a list of tokens) on a device whose Google Pay wallet is
 * set up and starts empty. A pushed card becomes an active token under the token service provider
 * it was pushed with and the issuer token id its opaque card data names (base64 JSON
 * {"tokenRefId": ...}, as the stand-in bank server writes it); a token is found only under both.
 * No token is the default until one is selected. Each flow that would open Google Pay's screen
 * starts an intent for result (action "com.google.android.gms.tapandpay.<flow>") that the caller's
 * test answers; the wallet changes when the flow starts. Only the members the app calls are here.
 */
package com.google.android.gms.tapandpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Base64;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.google.android.gms.tapandpay.issuer.TokenStatus;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class TapAndPayClient {

    /** TapAndPay's status code for an issuer token id the wallet does not hold. */
    public static final int TAP_AND_PAY_TOKEN_NOT_FOUND = 15003;
    /** TapAndPay's token state of a card ready to pay. */
    public static final int TOKEN_STATE_ACTIVE = 5;

    /** The device's Google Pay wallet, shared by every client as the device's one wallet is: its tokens' keys. */
    private static final String WALLET_ID = "STANDIN-WALLET-1";
    private static final List<String> tokens = new ArrayList<>();
    private static String selectedToken;

    /** Empties the wallet (a new device). */
    public static void resetWallet() {
        tokens.clear();
        selectedToken = null;
    }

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
        return Tasks.forResult(WALLET_ID);
    }

    public Task<String> getStableHardwareId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return Tasks.forResult(id == null ? "" : id);
    }

    public void pushTokenize(Activity activity, PushTokenizeRequest request, int requestCode) {
        String token;
        try {
            token = new JSONObject(new String(Base64.decode(request.getOpaquePaymentCard(), Base64.DEFAULT))).getString("tokenRefId");
        } catch (Exception e) {
            token = null;
        }
        String key = token == null ? null : key(request.getTokenServiceProvider(), token);
        if (key != null && !tokens.contains(key)) {
            tokens.add(key);
        }
        openGooglePay(activity, "PUSH_TOKENIZE", requestCode);
    }

    public Task<TokenStatus> getTokenStatus(int tokenServiceProvider, String issuerTokenId) {
        String key = key(tokenServiceProvider, issuerTokenId);
        if (!tokens.contains(key)) {
            return Tasks.forException(new ApiException(new Status(TAP_AND_PAY_TOKEN_NOT_FOUND)));
        }
        return Tasks.forResult(new TokenStatus(TOKEN_STATE_ACTIVE, key.equals(selectedToken)));
    }

    public void requestSelectToken(Activity activity, String issuerTokenId, int tokenServiceProvider, int requestCode) {
        String key = key(tokenServiceProvider, issuerTokenId);
        if (tokens.contains(key)) {
            selectedToken = key;
        }
        openGooglePay(activity, "SELECT_TOKEN", requestCode);
    }

    public void requestDeleteToken(Activity activity, String issuerTokenId, int tokenServiceProvider, int requestCode) {
        String key = key(tokenServiceProvider, issuerTokenId);
        tokens.remove(key);
        if (key.equals(selectedToken)) {
            selectedToken = null;
        }
        openGooglePay(activity, "DELETE_TOKEN", requestCode);
    }

    public void registerDataChangedListener(DataChangedListener listener) {
    }

    private static String key(int tokenServiceProvider, String issuerTokenId) {
        return tokenServiceProvider + "/" + issuerTokenId;
    }

    private static void openGooglePay(Activity activity, String flow, int requestCode) {
        activity.startActivityForResult(new Intent("com.google.android.gms.tapandpay." + flow), requestCode);
    }
}
