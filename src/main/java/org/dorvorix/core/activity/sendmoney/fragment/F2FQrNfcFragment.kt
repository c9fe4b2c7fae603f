package org.dorvorix.core.activity.sendmoney.fragment

import org.dorvorix.core.activity.base.F2FQrNfcFragmentBase
import org.dorvorix.core.activity.base.SendFaceToFaceActivityBase

/**
 * The QR code or NFC step of sending money face to face.
 */
class F2FQrNfcFragment : F2FQrNfcFragmentBase<SendFaceToFaceActivityBase>()
