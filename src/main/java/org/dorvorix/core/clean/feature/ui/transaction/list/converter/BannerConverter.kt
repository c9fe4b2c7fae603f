/*
 * Holds the BannerItem-to-BannerPresentation mapping as a value so toTransactionItem can delegate
 * banners to it.
 */
package org.dorvorix.core.clean.feature.ui.transaction.list.converter

import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.BannerItem
import org.dorvorix.core.clean.feature.ui.transaction.list.model.BannerPresentation

data class BannerConverter(val map: (BannerItem) -> BannerPresentation)
