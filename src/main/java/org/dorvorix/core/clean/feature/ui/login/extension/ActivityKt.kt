/*
 * Lets an activity reach the LoginViewModel owned by its attached LoginFragment, found by scanning
 * the support fragment manager's current fragments.
 */
package org.dorvorix.core.clean.feature.ui.login.extension

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels

import org.dorvorix.core.clean.feature.ui.login.fragment.LoginFragment
import org.dorvorix.core.clean.feature.ui.login.viewmodel.LoginViewModel

/**
 * Returns the first LoginFragment in fragment-manager order, or null if none is attached.
 */
private fun FragmentActivity.findLoginFragment(): Fragment? =
	supportFragmentManager.fragments.find { it is LoginFragment }

// Null when no LoginFragment is currently attached.
fun FragmentActivity.loginViewModel(): LoginViewModel? =
	findLoginFragment()?.viewModels<LoginViewModel>()?.value
