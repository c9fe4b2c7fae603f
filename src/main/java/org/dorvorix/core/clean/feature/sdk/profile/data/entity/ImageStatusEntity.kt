/*
 * The status of a profile image: its link id, state id and type id, each nullable.
 */
package org.dorvorix.core.clean.feature.sdk.profile.data.entity

class ImageStatusEntity(
    val linkId: Long?,
    val stateID: Long?,
    val typeId: Long?
)
