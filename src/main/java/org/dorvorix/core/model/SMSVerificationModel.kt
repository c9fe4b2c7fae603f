package org.dorvorix.core.model

/**
 * The phone number an SMS verification code is sent to.
 */
class SMSVerificationModel(val phoneNum: String)
