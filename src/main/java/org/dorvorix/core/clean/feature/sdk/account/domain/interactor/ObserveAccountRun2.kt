/*
 * Turns a LiveData account list into LiveData of the account whose id matches the constructor id,
 * emitting Account.EMPTY when nothing matches.
 */
package org.dorvorix.core.clean.feature.sdk.account.domain.interactor

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account

internal class ObserveAccountRun2(private val params: Long) :
    (LiveData<List<Account>>) -> LiveData<Account> {

  override fun invoke(liveData: LiveData<List<Account>>): LiveData<Account> {
    return liveData.map {
      it.find { it.id == params } ?: Account.EMPTY
    }
  }
}
