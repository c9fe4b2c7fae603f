package org.dorvorix.core.model.mydocuments

/**
 * A document the client scans for the bank. typeId is the image type the server files its scan
 * under, after the two selfie types of FaceMode.
 */
enum class DocumentType(val typeId: Int) {
    ID(3),
    SECOND_ID(4),
    PROOF_OF_ADDRESS(5),
    PROOF_OF_RELATIONSHIP(6),
    RESIDENCE_VISA_TYPE_D(7),
    PESEL(8);

    companion object {
        @JvmStatic
        fun byTypeId(typeId: Int): DocumentType? = values().firstOrNull { it.typeId == typeId }
    }
}
