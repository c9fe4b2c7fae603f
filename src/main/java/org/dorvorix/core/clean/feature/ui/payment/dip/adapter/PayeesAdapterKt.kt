package org.dorvorix.core.clean.feature.ui.payment.dip.adapter
