package org.dorvorix.advancedpermissions.lifecycle

/**
 * The permission requests an activity registers up front, one observer each.
 */
enum class AppPermissionRequestType {
  SELFIE,
  SCAN_DOCUMENTS,
  QR,
  VIDEO_CALL,
  SEND_DIP_TRANSFER,
  REQUEST_DIP_TRANSFER,
  REPEAT_DIP_TRANSFER,
  SUPERVISION,
}
