/*
 * Use case type giving a Date and taking no parameters; implementations supply it.
 */
package org.dorvorix.clientengaging.sdk.domain.interactor

import java.util.Date
import org.dorvorix.base.domain.interactor.UseCase

abstract class GetAppInstallationDate : UseCase<Date, UseCase.None>()
