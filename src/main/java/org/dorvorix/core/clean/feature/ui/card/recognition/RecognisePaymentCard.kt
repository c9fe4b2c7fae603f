/*
 * Launches the payment card scanner with a caller-supplied screen title and turns its activity
 * result into an Either holding either a scanned Card or an ActivityResultFailure. The intent
 * turns off manual entry, cardholder scanning, the flashlight button and sound, and shows the
 * title. parseResult reads the card from the returned intent only when the result code is
 * RESULT_OK.
 */
package org.dorvorix.core.clean.feature.ui.card.recognition

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.contract.ActivityResultContract
import cards.pay.paycardsrecognizer.sdk.Card
import cards.pay.paycardsrecognizer.sdk.ScanCardIntent
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.success
import org.dorvorix.ui.failure.ActivityResultFailure

class RecognisePaymentCard : ActivityResultContract<String, Either<ActivityResultFailure, Card>>() {
  override fun createIntent(context: Context, title: String): Intent =
    ScanCardIntent.Builder(context).setShowEnterManuallyButton(false).setScanCardHolder(false).setShowFlashLightButton(
      false
    ).setShowCameraFragmentTitle(true).setSoundEnabled(false).setCameraFragmentTitle(title).build()

  override fun parseResult(resultCode: Int, intent: Intent?): Either<ActivityResultFailure, Card> =
    when (resultCode) {
      Activity.RESULT_OK -> try {
        intent?.let {
          // On API levels below Tiramisu (33), the typed getParcelableExtra overload is not
          // available, so the deprecated untyped form is used there.
          if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            @Suppress("DEPRECATION")
            it.getParcelableExtra<Card>("RESULT_PAYCARDS_CARD")
          } else {
            it.getParcelableExtra(
              "RESULT_PAYCARDS_CARD",
              Card::class.java
            )
          }
        }?.success() ?: ActivityResultFailure.Empty().failure()
      } catch (throwable: Throwable) {
        // Anything thrown while unparcelling is kept as the cause of an Unexpected failure.
        ActivityResultFailure.Unexpected(throwable).failure()
      }
      Activity.RESULT_CANCELED -> ActivityResultFailure.Cancelled().failure()
      else -> ActivityResultFailure.Unexpected().failure()
    }
}
