/*
 * Pairs a Long id with a force flag as one parameter value.
 */
package org.dorvorix.core.clean.base.domain.model

data class IdToForceParams(val id: Long, val force: Boolean)
