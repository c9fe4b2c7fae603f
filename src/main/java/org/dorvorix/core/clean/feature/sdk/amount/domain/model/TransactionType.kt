/*
 * Describes a parcelable transaction type by id and name, resolving both to a Name constant that
 * code can switch on.
 */
package org.dorvorix.core.clean.feature.sdk.amount.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.dorvorix.base.extension.empty

/*
1 - FACE_TO_FACE
2 - DIP_TRANSFER
3 - BANKTRAN_IN
4 - CARD_TRAN
5 - BANK_TRANSFER
6 - MOVE_MY_FUNDS
7 - TOPUP_3D_CARD
8 - CROWD_CONTR
9 - CROWD_REWARD
10 - FEE
11 - CASH_LOAD
12 - CASH_OFFLOAD
13 - OFFLOAD
14 - CARD_TRANSFER
 */
@Parcelize
data class TransactionType(
    val id: Long,
    val name: String
) : Parcelable {

    /**
     * A non-empty name wins over the id: (5, "") gives BANK_TRANSFER_OUT, but (5, "X") gives
     * UNKNOWN. Being outside the constructor, it is left out of parcelling, equals and hashCode,
     * and is recomputed on creation.
     */
    val nameEnum = if (name.isNotEmpty()) Name.fromName(name) else Name.fromId(id)

    /**
     * Lookup uses typeName, which can differ from the constant name; for example, BANK_TRANSFER_IN
     * matches "BANKTRAN_IN".
     */
    enum class Name(val id: Long, val typeName: String) {
        FACE_TO_FACE(1, "FACE_TO_FACE"),
        DIP_TRANSFER(2, "DIP_TRANSFER"),
        BANK_TRANSFER_IN(3, "BANKTRAN_IN"),
        CARD_TRANSACTION(4, "CARD_TRAN"),
        BANK_TRANSFER_OUT(5, "BANK_TRANSFER"),
        MOVE_MY_FUNDS(6, "MOVE_MY_FUNDS"),
        TOPUP_3D_CARD(7, "TOPUP_3D_CARD"),
        CROWD_CONTR(8, "CROWD_CONTR"),
        CROWD_REWARD(9, "CROWD_REWARD"),
        FEE(10, "FEE"),
        CASH_LOAD(11, "CASH_LOAD"),
        CASH_OFFLOAD(12, "CASH_OFFLOAD"),
        OFFLOAD(13, "OFFLOAD"),
        CARD_TRANSFER(14, "CARD_TRANSFER"),
        PAYMENT_AUTHORIZATION(50, "PAYMENT_AUTHORIZATION"),
        ASPSP_AUTHENTICATION(55, "ASPSP_AUTHENTICATION"),
        UNKNOWN(0, "UNKNOWN");

        companion object {
            fun fromName(value: String?) = values().find { it.typeName == value } ?: UNKNOWN
            fun fromId(id: Long?) = values().find { it.id == id } ?: UNKNOWN
        }
    }

    companion object {
        /**
         * The empty name routes to fromId(0), so EMPTY resolves to UNKNOWN.
         */
        val EMPTY = TransactionType(0, String.empty())
    }
}
