package org.dorvorix.core.model.enums

/**
 * The pose of a selfie: looking straight at the camera, or smiling. typeId is the image type the
 * server files the selfie under; the name is what the registration calls send.
 */
enum class FaceMode(val typeId: Int) {
    STRAIGHT(1),
    SMILING(2);

    companion object {
        @JvmStatic
        fun byTypeId(typeId: Int?): FaceMode? = values().firstOrNull { it.typeId == typeId }
    }
}
