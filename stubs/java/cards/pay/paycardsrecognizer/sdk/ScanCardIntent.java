/*
 * Stand-in for the PayCards recognizer's scan intent builder (the PayCards SDK is not served here).
 * Not the library: it builds an intent with the scan action and the options as extras; no scanner
 * activity of the library answers it, so the tests answer it in the scanner's stead.
 */
package cards.pay.paycardsrecognizer.sdk;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

public final class ScanCardIntent {

    public static final String ACTION_SCAN_CARD = "cards.pay.paycardsrecognizer.sdk.SCAN_CARD";

    private ScanCardIntent() {
    }

    public static final class Builder {

        private final Context context;
        private final Intent intent = new Intent(ACTION_SCAN_CARD);

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder setShowEnterManuallyButton(boolean show) {
            intent.putExtra("showEnterManuallyButton", show);
            return this;
        }

        public Builder setScanCardHolder(boolean scan) {
            intent.putExtra("scanCardHolder", scan);
            return this;
        }

        public Builder setShowFlashLightButton(boolean show) {
            intent.putExtra("showFlashLightButton", show);
            return this;
        }

        public Builder setShowCameraFragmentTitle(boolean show) {
            intent.putExtra("showCameraFragmentTitle", show);
            return this;
        }

        public Builder setSoundEnabled(boolean enabled) {
            intent.putExtra("soundEnabled", enabled);
            return this;
        }

        public Builder setCameraFragmentTitle(String title) {
            intent.putExtra("cameraFragmentTitle", title);
            return this;
        }

        @NonNull
        public Intent build() {
            return new Intent(intent).setPackage(context.getPackageName());
        }
    }
}
