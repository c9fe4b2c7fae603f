/*
 * Formats account input exactly like the IBAN watcher, including its length limit, uppercasing and
 * space separator, but groups characters in blocks of eight instead of four.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.view.format;

public class BbanFormattingTextWatcher extends IbanFormattingTextWatcher {
    @Override
    protected int getSeparatedPartsLength() {
        return 8;
    }
}
