package org.dorvorix.core.model

/**
 * One image the client has sent: its type (a FaceMode or DocumentType id) and its link id.
 */
class ImageTypeModel(
    val typeId: Int?,
    val childId: Long?
)
