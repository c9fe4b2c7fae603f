package org.dorvorix.core.clean.feature.sdk.notification.data

import org.dorvorix.core.clean.feature.sdk.notification.data.entity.AcceptWithConversionDetailsEntity
import org.dorvorix.core.clean.feature.sdk.notification.data.entity.AcceptWithConversionEntity
import org.dorvorix.core.clean.feature.sdk.notification.data.entity.AccountEntity
import org.dorvorix.core.clean.feature.sdk.notification.data.entity.CreateAccountDetailsEntity
import org.dorvorix.core.clean.feature.sdk.notification.data.entity.DeclineTransferEntity
import org.dorvorix.core.clean.feature.sdk.notification.data.entity.MerchantUrlEntity
import org.dorvorix.core.clean.feature.sdk.notification.data.entity.NotificationDetailsEntity
import org.dorvorix.core.clean.feature.sdk.notification.data.entity.NotificationIdsEntity
import org.dorvorix.core.clean.feature.sdk.notification.data.entity.NotificationListIdsEntity
import org.dorvorix.core.clean.feature.sdk.notification.data.entity.NotificationsAndTilesIds
import org.dorvorix.core.clean.feature.sdk.notification.data.entity.NotificationsListEntity
import org.dorvorix.core.clean.feature.sdk.notification.data.entity.TransferIdEntity

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit endpoint definitions; each method returns an unexecuted Call whose path is resolved
 * against the Retrofit base URL.
 */
interface NotificationsApi {
  /**
   * Marks a single notification as read.
   *
   * @param ids a required object that contains the ID of the specific notification.
   */
  @POST(MARK_NOTIFICATION_AS_READ)
  fun markNotificationAsRead(@Body ids: NotificationIdsEntity): Call<Any>

  /**
   * Marks multiple notifications in a list as read.
   *
   * @param notifications a required object that contains the list of IDs of the notifications to be
   * marked as read.
   */
  @POST(MARK_NOTIFICATION_LIST_AS_READ)
  fun markNotificationListAsRead(@Body notifications: NotificationListIdsEntity): Call<Any>

  /**
   * Marks all notifications as read.
   *
   * @param requestEntity a required object that contains the notification and tile IDs.
   */
  @POST(MARK_ALL_AS_READ)
  fun markAllAsRead(@Body requestEntity: NotificationsAndTilesIds): Call<Any>

  /**
   * Fetches details for a single notification.
   *
   * @param ids a required object that contains the ID of the specific notification.
   *
   * @return a [NotificationDetailsEntity] object that contains details for a single notification.
   *
   */
  @POST(GET_NOTIFICATION_DETAILS)
  fun getNotificationDetails(
    @Body ids: NotificationIdsEntity
  ): Call<NotificationDetailsEntity>

  /**
   * Fetches a list of notifications.
   *
   * @return a [NotificationsListEntity] object that contains the list of notifications.
   */
  @GET(GET_NOTIFICATIONS)
  fun getNotifications(): Call<NotificationsListEntity>

  /**
   * Accepts a payment transfer.
   *
   * @param id a required param that contains the ID of the specific payment transfer.
   *
   * @return an [AccountEntity] object.
   */
  @POST(ACCEPT_TRANSFER)
  fun acceptTransfer(@Query(PARAM_ID) id: Long): Call<AccountEntity>

  /**
   * Calculates the details for creating a new account and accepting a transfer.
   *
   * @param requestEntity a required param that contains the ID of the specific transfer.
   *
   * @return a [CreateAccountDetailsEntity] object with the calculated details.
   */
  @POST(CREATE_AND_ACCEPT_TRANSFER_DETAILS)
  fun createAccountAndAcceptDetails(
    @Body requestEntity: TransferIdEntity
  ): Call<CreateAccountDetailsEntity>

  /**
   * Creates a new account and accepts a transfer.
   *
   * @param requestEntity a required param that contains the ID of the specific transfer.
   */
  @POST(CREATE_AND_ACCEPT_TRANSFER)
  fun createAccountAndAccept(@Body requestEntity: TransferIdEntity): Call<Any>

  /**
   * Calculates the details for accepting a transfer with currency conversion.
   *
   * @param requestEntity a required param that contains the ID of the specific payment transfer.
   *
   * @return an [AcceptWithConversionDetailsEntity] object with the calculated details.
   */
  @POST(ACCEPT_WITH_CONVERSION_DETAILS)
  fun acceptWithConversionDetails(
    @Body requestEntity: TransferIdEntity
  ): Call<AcceptWithConversionDetailsEntity>

  /**
   * Accepts a payment transfer with currency conversion.
   *
   * @param requestEntity a required param that contains the [AcceptWithConversionEntity].
   */
  @POST(ACCEPT_WITH_CONVERSION)
  fun acceptWithConversion(@Body requestEntity: AcceptWithConversionEntity): Call<Any>

  /**
   * Declines a payment transfer.
   *
   * @param requestEntity a required param that contains the [DeclineTransferEntity].
   */
  @POST(DECLINE_TRANSFER)
  fun declineTransfer(@Body requestEntity: DeclineTransferEntity): Call<Any>

  /**
   * Accepts an ASPSP authentication.
   *
   * @param notifyId a required param that contains the ID of the specific notification.
   */
  @POST(ACCEPT_ASPSP_AUTHENTICATION)
  fun acceptAspspAuthentication(@Path(PARAM_NOTIFY_ID) notifyId: Long): Call<Any>

  /**
   * Declines an ASPSP authentication.
   *
   * @param notifyId a required param that contains the ID of the specific notification.
   */
  @POST(REJECT_ASPSP_AUTHENTICATION)
  fun rejectAspspAuthentication(@Path(PARAM_NOTIFY_ID) notifyId: Long): Call<Any>

  /**
   * Accepts sharing.
   *
   * @param accountId a required param that contains the ID of the specific account.
   */
  @POST(ACCEPT_SHARING)
  fun acceptSharing(@Path(PARAM_ACCOUNT_ID) accountId: Long): Call<Any>

  /**
   * Rejects sharing.
   *
   * @param accountId a required param that contains the ID of the specific account.
   */
  @POST(DECLINE_SHARING)
  fun rejectSharing(@Path(PARAM_ACCOUNT_ID) accountId: Long): Call<Any>

  /**
   * Accepts a secure transaction.
   *
   * @param transactionId a required param that contains the ID of the specific secure transaction.
   */
  @POST(ACCEPT_SECURE_TRANSACTION)
  fun acceptSecureTransaction(
    @Path(PARAM_TRANSACTION_ID) transactionId: String
  ): Call<MerchantUrlEntity>

  /**
   * Rejects a secure transaction.
   *
   * @param transactionId a required param that contains the ID of the specific secure transaction.
   */
  @POST(REJECT_SECURE_TRANSACTION)
  fun rejectSecureTransaction(
    @Path(PARAM_TRANSACTION_ID) transactionId: String
  ): Call<MerchantUrlEntity>

  /**
   * Private, so these names are visible only inside this interface; implementers must repeat the
   * literals.
   */
  private companion object {
    // PARAM_ID is a query name, not a placeholder: acceptTransfer(42) sends id=42 as a query
    // parameter.
    const val PARAM_ID = "id"
    // Each @Path name must equal the braces in the paths below; Retrofit rejects a mismatched name
    // with an IllegalArgumentException when the method is first used.
    const val PARAM_NOTIFY_ID = "notifyId"
    const val PARAM_ACCOUNT_ID = "accountId"
    const val PARAM_TRANSACTION_ID = "tranId"
    // All paths are relative with no leading slash, so any path prefix in the base URL is kept.
    const val MARK_NOTIFICATION_AS_READ = "dashBoard/markNotificationAsRead"
    const val MARK_NOTIFICATION_LIST_AS_READ = "dashBoard/markNotificationListAsRead"
    const val MARK_ALL_AS_READ = "dashBoard/markAllAsRead"
    // The trailing digits belong to the server path; dropping them addresses a different endpoint.
    const val GET_NOTIFICATION_DETAILS = "dashBoard/notifyDetails3"
    const val GET_NOTIFICATIONS = "dashBoard/notifyList2"
    // The fixed query stays in the path and Retrofit appends the @Query value after it:
    // acceptTransfer(42) posts to payments/acceptPaymentTransfer?acceptanceOptions=ACCEPT&id=42.
    // Retrofit disallows braces in this query part, so id cannot be templated here.
    const val ACCEPT_TRANSFER = "payments/acceptPaymentTransfer?acceptanceOptions=ACCEPT"
    const val CREATE_AND_ACCEPT_TRANSFER_DETAILS = "payments/calculateCreateAndAccept"
    const val CREATE_AND_ACCEPT_TRANSFER = "payments/createAndAcceptTransfer"
    const val ACCEPT_WITH_CONVERSION_DETAILS = "payments/calculatePayemtWithConv"
    const val ACCEPT_WITH_CONVERSION = "payments/acceptPayemtWithConv"
    // acceptAspspAuthentication(42) posts to aspsp/42/approve; the decline path differs only in
    // its last segment.
    const val ACCEPT_ASPSP_AUTHENTICATION = "aspsp/{notifyId}/approve"
    const val REJECT_ASPSP_AUTHENTICATION = "aspsp/{notifyId}/decline"
    // Same pattern: acceptSharing(7) posts to accounts/7/acceptSharedAccount.
    const val ACCEPT_SHARING = "accounts/{accountId}/acceptSharedAccount"
    const val DECLINE_SHARING = "accounts/{accountId}/declineSharedAccount"
    const val DECLINE_TRANSFER = "dipTransfer/rejectTransfer"
    // tranId is a String that Retrofit URL-encodes, so a value containing '/' becomes %2F and
    // stays one path segment.
    const val ACCEPT_SECURE_TRANSACTION = "tds/{tranId}/tranAccept"
    const val REJECT_SECURE_TRANSACTION = "tds/{tranId}/tranDecline"
  }
}
