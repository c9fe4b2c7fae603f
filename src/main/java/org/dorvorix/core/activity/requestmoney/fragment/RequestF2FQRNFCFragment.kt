package org.dorvorix.core.activity.requestmoney.fragment

import org.dorvorix.core.activity.base.RequestF2FActivityBase
import org.dorvorix.core.activity.base.RequestF2FQRNFCFragmentBase

/**
 * The QR code or NFC step of requesting money face to face.
 */
class RequestF2FQRNFCFragment : RequestF2FQRNFCFragmentBase<RequestF2FActivityBase>()
