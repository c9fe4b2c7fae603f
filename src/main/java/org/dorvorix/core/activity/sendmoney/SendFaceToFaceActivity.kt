package org.dorvorix.core.activity.sendmoney

import org.dorvorix.core.activity.base.SendFaceToFaceActivityBase

/**
 * The screen that sends money face to face, by QR code or NFC.
 */
class SendFaceToFaceActivity : SendFaceToFaceActivityBase()
