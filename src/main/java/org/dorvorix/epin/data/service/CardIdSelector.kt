/*
 * Function object that returns a cached card entity's nullable id.
 */
package org.dorvorix.epin.data.service

import org.dorvorix.epin.data.entity.CardCacheEntity

internal object CardIdSelector : (CardCacheEntity) -> Long? {
    override fun invoke(it: CardCacheEntity): Long? = it.id
}
