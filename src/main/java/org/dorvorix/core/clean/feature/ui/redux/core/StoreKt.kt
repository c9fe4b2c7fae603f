package org.dorvorix.core.clean.feature.ui.redux.core
