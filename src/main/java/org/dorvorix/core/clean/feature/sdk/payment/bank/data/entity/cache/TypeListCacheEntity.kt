/*
 * Holds the cached payment types as the single list the types cache saves.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.cache

class TypeListCacheEntity(val types: List<TypeCacheEntity>)
