package org.dorvorix.core.clean.base.presentation.view

import androidx.viewbinding.ViewBinding

/**
 * A view whose children are reached through a binding that its screen binds and releases with the
 * screen's view.
 */
interface BindableView<B : ViewBinding> {

    val binding: B

    fun bindView()

    fun destroyView()
}
