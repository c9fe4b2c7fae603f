/*
 * States a permission check can report; the contacts check accepts only GRANTED.
 */
package org.dorvorix.advancedpermissions

enum class PermissionState {
    GRANTED,
    REVOKED,
    NONE,
}
