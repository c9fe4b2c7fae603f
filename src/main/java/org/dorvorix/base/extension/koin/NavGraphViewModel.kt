package org.dorvorix.base.extension.koin

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.NavHostFragment
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.KoinScopeComponent
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

/**
 * Reads the global Koin context, so Koin must already be started before any of these helpers run.
 */
fun getKoin(): Koin = GlobalContext.get()

/**the ViewModel created by this is shared by
 * other Fragments of the same NavGraph whose NavController
 * the same as the Fragment we are created in.
 * @param destinationId the NavGraph  id
 * @param hosted if true, the NavGraph scope is linked to this Fragment's scope,
 * otherwise this Fragment's scope is linked to the NavGraph scope
 * */
inline fun <reified VM : ViewModel, T> T.navGraphViewModel(
    destinationId: Int,
    hosted: Boolean = false,
    noinline definitionQualifier: () -> Qualifier? = { null },
    noinline instanceQualifier: () -> Qualifier? = definitionQualifier,
    noinline state: (() -> Bundle)? = null,
    noinline owner: () -> ViewModelOwner = {
        val backStackEntry = NavHostFragment.findNavController(this).getBackStackEntry(destinationId)
        ViewModelOwner.from(backStackEntry, backStackEntry)
    },
    mode: LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED,
    noinline parameters: ParametersDefinition? = null,
): Lazy<VM> where T: Fragment, T : KoinScopeComponent = lazy(mode) {
    val definition = definitionQualifier.invoke()
    val instance = instanceQualifier.invoke()
    // Throws if destinationId is not on this fragment's back stack, so this must run while that
    // graph entry is still present.
    val navBackEntry = NavHostFragment.findNavController(this).getBackStackEntry(destinationId)
    // Fragments resolving the same back stack entry get the same scope id, and so share one Koin
    // scope.
    // The first fragment to ask creates the scope with its own class as qualifier; later callers
    // reuse that scope whatever their class.
    val scope = getKoin().getOrCreateEntryScope(navBackEntry, TypeQualifier(this::class))
    // Linking decides which scope can see the other's definitions.
    if (hosted) {
        scope.linkTo(this.scope)
    } else {
        this.scope.linkTo(scope)
    }
    // Lookup starts in this fragment's scope and continues into linked scopes. The instance is
    // stored in the owner's store, so it lives as long as the graph entry.
    this.scope.getViewModel(
        definitionQualifier = definition,
        instanceQualifier = instance,
        state = state,
        owner = owner,
        clazz = VM::class,
        parameters = parameters
    )
}

/**the ViewModel created by this is shared by
 * other Fragments of the same NavGraph whose NavController
 * the same as the Fragment we are created in.
 * @param destinationId the NavGraph  id
 * @param hosted if true, the NavGraph scope is linked to this Fragment's scope,
 * otherwise this Fragment's scope is linked to the NavGraph scope
 * */
inline fun <reified VM : ViewModel, T> T.getNavGraphViewModel(
    destinationId: Int,
    hosted: Boolean = false,
    definitionQualifier: Qualifier? = null,
    instanceQualifier: Qualifier? = definitionQualifier,
    noinline state: (() -> Bundle)? = null,
    noinline owner: () -> ViewModelOwner = {
        val backStackEntry = NavHostFragment.findNavController(this).getBackStackEntry(destinationId)
        ViewModelOwner.from(backStackEntry, backStackEntry)
    },
    noinline parameters: ParametersDefinition? = null
): VM where T: Fragment, T : KoinScopeComponent {
    // Same scope lookup and linking as the lazy variant, but done right away on each call.
    val navBackEntry = NavHostFragment.findNavController(this).getBackStackEntry(destinationId)
    val scope = getKoin().getOrCreateEntryScope(navBackEntry, TypeQualifier(this::class))
    if (hosted) {
        scope.linkTo(this.scope)
    } else {
        this.scope.linkTo(scope)
    }
    return this.scope.getViewModel(
        definitionQualifier = definitionQualifier,
        instanceQualifier = instanceQualifier,
        state = state,
        owner = owner,
        clazz = VM::class,
        parameters = parameters
    )
}

/**
 * Gives the Koin scope of [entry], created with [qualifier] by the first caller. A scope created here
 * is closed when the entry is destroyed, so it does not outlive its graph entry.
 */
fun Koin.getOrCreateEntryScope(entry: NavBackStackEntry, qualifier: Qualifier): Scope =
    getScopeOrNull(entry.getScopeId())
        ?: createScope(entry.getScopeId(), qualifier).also { created ->
            entry.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) created.close()
            })
        }

/**
 * Gives the entry's full class name, '@', and its identity hash in decimal, for example
 * "androidx.navigation.NavBackStackEntry@28470316".
 */
fun NavBackStackEntry.getScopeId() = "${this::class.getFullName()}@${System.identityHashCode(this)}"
