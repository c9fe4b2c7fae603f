/*
 * Implements NotificationsApi by passing every method to a Retrofit-generated proxy of that same
 * interface, so callers reach the declared endpoints through an ordinary class instance. Each
 * method returns the Retrofit Call unchanged and never executes or enqueues it, so the caller
 * decides when and on which thread the request runs. A Call can be executed only once. The
 * Retrofit instance given to the constructor supplies the base URL and converters that resolve the
 * relative paths.
 */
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
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The retrofit argument is used only during construction, and the class keeps no reference to it.
 */
class NotificationsNetworkService(retrofit: Retrofit) : NotificationsApi {

  /**
   * The proxy is built once per service instance. Retrofit reads the HTTP annotations only from
   * NotificationsApi, the interface passed to create, so the parameter annotations repeated on the
   * overrides below have no effect on requests.
   */
  private val api: NotificationsApi = retrofit.create(NotificationsApi::class.java)

  override fun markNotificationAsRead(@Body ids: NotificationIdsEntity): Call<Any> =
    api.markNotificationAsRead(ids)

  override fun markNotificationListAsRead(@Body notifications: NotificationListIdsEntity): Call<Any> =
    api.markNotificationListAsRead(notifications)

  override fun markAllAsRead(@Body requestEntity: NotificationsAndTilesIds): Call<Any> =
    api.markAllAsRead(requestEntity)

  /**
   * Details are fetched with a POST that carries the ids in the body, not with a GET.
   */
  override fun getNotificationDetails(
    @Body ids: NotificationIdsEntity
  ): Call<NotificationDetailsEntity> = api.getNotificationDetails(ids)

  override fun getNotifications(): Call<NotificationsListEntity> =
    api.getNotifications()

  /**
   * The id is added next to the acceptanceOptions query already fixed in the path, so id 42 gives
   * payments/acceptPaymentTransfer?acceptanceOptions=ACCEPT&id=42.
   */
  override fun acceptTransfer(@Query("id") id: Long): Call<AccountEntity> =
    api.acceptTransfer(id)

  override fun createAccountAndAcceptDetails(
    @Body requestEntity: TransferIdEntity
  ): Call<CreateAccountDetailsEntity> = api.createAccountAndAcceptDetails(requestEntity)

  override fun createAccountAndAccept(@Body requestEntity: TransferIdEntity): Call<Any> =
    api.createAccountAndAccept(requestEntity)

  override fun acceptWithConversionDetails(
    @Body requestEntity: TransferIdEntity
  ): Call<AcceptWithConversionDetailsEntity> = api.acceptWithConversionDetails(requestEntity)

  override fun acceptWithConversion(@Body requestEntity: AcceptWithConversionEntity): Call<Any> =
    api.acceptWithConversion(requestEntity)

  override fun declineTransfer(@Body requestEntity: DeclineTransferEntity): Call<Any> =
    api.declineTransfer(requestEntity)

  /**
   * notifyId fills the {notifyId} segment, so 7 gives aspsp/7/approve.
   */
  override fun acceptAspspAuthentication(@Path("notifyId") notifyId: Long): Call<Any> =
    api.acceptAspspAuthentication(notifyId)

  override fun rejectAspspAuthentication(@Path("notifyId") notifyId: Long): Call<Any> =
    api.rejectAspspAuthentication(notifyId)

  /**
   * accountId fills {accountId}, so 5 gives accounts/5/acceptSharedAccount.
   */
  override fun acceptSharing(@Path("accountId") accountId: Long): Call<Any> =
    api.acceptSharing(accountId)

  override fun rejectSharing(@Path("accountId") accountId: Long): Call<Any> =
    api.rejectSharing(accountId)

  /**
   * Retrofit URL-encodes the transactionId by default when it fills {tranId}, so a '/' in the id
   * does not add path segments.
   */
  override fun acceptSecureTransaction(
    @Path("tranId") transactionId: String
  ): Call<MerchantUrlEntity> = api.acceptSecureTransaction(transactionId)

  /**
   * Rejecting returns a MerchantUrlEntity, just as accepting does.
   */
  override fun rejectSecureTransaction(
    @Path("tranId") transactionId: String
  ): Call<MerchantUrlEntity> = api.rejectSecureTransaction(transactionId)
}
