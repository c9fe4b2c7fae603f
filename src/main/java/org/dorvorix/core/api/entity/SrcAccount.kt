package org.dorvorix.core.api.entity

/**
 * The source account of a legacy payment response; every field starts null and is set one by one.
 */
class SrcAccount {
    var id: Long? = null
    var accountName: String? = null
    var ccy: String? = null
    var ccyID: Long? = null
    var balance: Long? = null
    var availableBalance: Long? = null
    var pendingIn: Long? = null
    var pendingOut: Long? = null
    var virtualCardId: Long? = null
    var main: Boolean? = null
    var isDefault: Boolean? = null
}
