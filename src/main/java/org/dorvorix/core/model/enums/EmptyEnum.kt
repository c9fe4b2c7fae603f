package org.dorvorix.core.model.enums

/**
 * The step type of screens that have a single step.
 */
enum class EmptyEnum {
    EMPTY
}
