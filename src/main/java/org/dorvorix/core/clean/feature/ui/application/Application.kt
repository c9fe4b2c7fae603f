package org.dorvorix.core.clean.feature.ui.application

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

/**
 * One store for every application-scoped view model; repeated requests for the same class and
 * qualifier get the instance already held here.
 */
private val applicationViewModelStore by lazy { ViewModelStore() }

/**
 * Same as viewModel in activity, fragment or compose_ui
 * but for application context.
 *
 * @param qualifier Koin named definitions
 * @param parameters Koin parameters retrieving bundle values
 */
inline fun <reified T : ViewModel> Application.viewModel(
    qualifier: Qualifier? = null,
    noinline parameters: (() -> DefinitionParameters)? = null
): Lazy<T> = lazy { getViewModel<T>(qualifier, parameters) }

/**
 * Same as viewModel in activity, fragment or compose_ui
 * but for application context.
 *
 * @param qualifier Koin named definitions
 * @param parameters Koin parameters retrieving bundle values
 */
inline fun <reified T : ViewModel> Application.getViewModel(
    qualifier: Qualifier? = null,
    noinline parameters: (() -> DefinitionParameters)? = null
): T = getViewModel(T::class, qualifier, parameters)

/**
 * Same as viewModel in activity, fragment or compose_ui
 * but for application context.
 *
 * @param qualifier Koin named definitions
 * @param parameters Koin parameters retrieving bundle values
 */
@JvmOverloads
fun <T : ViewModel> Application.getViewModel(
    clazz: KClass<T>,
    qualifier: Qualifier? = null,
    parameters: (() -> DefinitionParameters)? = null
): T = KoinJavaComponent.getKoin().getViewModel(
    ViewModelParameter(
        clazz = clazz,
        qualifier = qualifier,
        parameters = parameters,
        viewModelStore = applicationViewModelStore
    )
)

/**
 * Resolved on first access; Koin must have the Application registered or this lookup fails. Every
 * BaseViewModel shares one ApplicationViewModel through the application store.
 */
fun BaseViewModel.appViewModel(): Lazy<ApplicationViewModel> = lazy {
    KoinJavaComponent.get(Application::class.java).getViewModel(ApplicationViewModel::class)
}
