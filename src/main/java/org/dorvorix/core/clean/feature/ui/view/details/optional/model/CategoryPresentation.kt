/*
 * Holds a category's id and display name for the details dropdown.
 */
package org.dorvorix.core.clean.feature.ui.view.details.optional.model

data class CategoryPresentation(val id: Long, val name: String)
