package org.dorvorix.core.model.enums

/**
 * The steps of activating a plastic card: scan its QR code or NFC tag, then enter the PIN.
 */
enum class ActivatePlasticCardStep {
    QR_NFC_SCAN,
    PIN_ENTRY
}
