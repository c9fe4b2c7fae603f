package org.dorvorix.core.clean.feature.ui.payment.bank.send.validation
