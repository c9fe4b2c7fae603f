/*
 * Maps a cached other-account entity to its nullable id, as a single function object.
 */
package org.dorvorix.core.clean.feature.sdk.account.data.service

import org.dorvorix.core.clean.feature.sdk.account.data.entity.OtherAccountCacheEntity

private object OtherAccountIdSelector : Function1<OtherAccountCacheEntity, Long?> {
    /**
     * A null id is returned as is, not filtered out.
     */
    override fun invoke(it: OtherAccountCacheEntity): Long? = it.id
}
