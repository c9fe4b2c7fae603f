/*
 * Adds two fragment-scoped view model factories to a Koin module by building each bean definition
 * by hand. It does the same steps for each fragment. It makes a type qualifier for the fragment
 * class and wraps it in a ScopeDSL that shares the module's definition set. It adds a Factory
 * definition pointing at the matching definition object, flags that definition as a view model,
 * and records the qualifier in module.scopes. Because both definitions are Factory, each lookup
 * builds a new view model.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.dorvorix.core.clean.feature.ui.account.settings.di

import org.dorvorix.core.clean.feature.ui.account.settings.fragment.AccountSettingsFragment
import org.dorvorix.core.clean.feature.ui.account.settings.fragment.AccountSettingsHostFragment
import org.dorvorix.core.clean.feature.ui.account.settings.viewmodel.AccountSettingsHostViewModel
import org.dorvorix.core.clean.feature.ui.account.settings.viewmodel.AccountSettingsViewModel
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module
import org.koin.core.module.addDefinition
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.ScopeDSL

// Registers each view model as a factory inside the scope of its fragment
internal object AccountSettingsModuleDefinition : Function1<Module, Unit> {
    override operator fun invoke(module: Module) {
        var qualifier = TypeQualifier(AccountSettingsHostFragment::class)
        // ScopeDSL is handed module.definitions, so adding to its definitions puts the bean
        // straight into the module.
        var scopeDSL = ScopeDSL(qualifier, module.definitions)
        val hostBeanDefinition = BeanDefinition(scopeQualifier = scopeDSL.scopeQualifier,
                primaryType = AccountSettingsHostViewModel::class, secondaryTypes = listOf<kotlin.reflect.KClass<out Any>>(),
                definition = AccountSettingsHostViewModelDefinition, kind = Kind.Factory, options = Options(false, false))
        scopeDSL.definitions.addDefinition(hostBeanDefinition)
        // Without this flag, Koin's AndroidX view model lookups would not treat the definition as
        // a view model.
        hostBeanDefinition.setIsViewModel()
        // Recording the qualifier declares the fragment's scope in the module.
        module.scopes.add(qualifier)

        // The qualifier and scopeDSL vars are reused, so this block repeats the host steps for
        // AccountSettingsFragment.
        qualifier = TypeQualifier(AccountSettingsFragment::class)
        scopeDSL = ScopeDSL(qualifier, module.definitions)
        val settingsBeanDefinition = BeanDefinition(scopeQualifier = scopeDSL.scopeQualifier,
                primaryType = AccountSettingsViewModel::class, secondaryTypes = listOf<kotlin.reflect.KClass<out Any>>(),
                definition = AccountSettingsViewModelDefinition, kind = Kind.Factory, options = Options(false, false))
        scopeDSL.definitions.addDefinition(settingsBeanDefinition)
        settingsBeanDefinition.setIsViewModel()
        module.scopes.add(qualifier)
    }
}
