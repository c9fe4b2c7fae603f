package org.dorvorix.core.clean.feature.ui.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.view.GravityCompat
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import org.dorvorix.base.domain.event.Event
import org.dorvorix.clientengaging.ui.viewmodel.ClientEngagingViewModel
import org.dorvorix.core.R
import org.dorvorix.core.activity.base.DorvoRixBaseActivity
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.feature.sdk.account.domain.event.AccountsEvent
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.BlockingStatus
import org.dorvorix.core.clean.feature.ui.main.drawer.DrawerInitializer
import org.dorvorix.core.clean.feature.ui.main.event.MainEvent
import org.dorvorix.core.clean.feature.ui.main.navigation.MainNavigation
import org.dorvorix.core.clean.feature.ui.main.navigation.graph.NavGraphProvider
import org.dorvorix.core.clean.feature.ui.main.navigation.navigateUpObserver
import org.dorvorix.core.clean.feature.ui.main.navigation.setupWithNavController
import org.dorvorix.core.databinding.ActivityMainBinding
import org.dorvorix.core.views.popup.PopupManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The signed-in client's main screen: a drawer around the navigation_main graph, which starts at
 * the home screen. A "deepLink" extra is opened in the graph once it is set.
 */
class MainActivity : DorvoRixBaseActivity() {

    lateinit var binding: ActivityMainBinding
        private set

    // The main screen is where a blocked client is sent, so it is not restricted itself.
    override val isRestrictedScreen: Boolean = false

    private val viewModel: MainViewModel by viewModel()
    // Opens the in-app review's scope for the home screen's tryToEngage while the client is signed in.
    private val clientEngagingViewModel: ClientEngagingViewModel by viewModel()
    private val navigation: MainNavigation by inject()
    private val drawerInitializer: DrawerInitializer by inject()
    private val navGraphProvider: NavGraphProvider by inject()
    private val navigateUp by navigateUpObserver()

    private val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A lost session has already finished this activity in super.onCreate.
        if (isFinishing) return

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        clientEngagingViewModel.init()

        // Set before the toolbar follows the graph, since a new handler gets the current title at once.
        PageTitleDelegate.handler = { binding.toolbar.title = it }
        navController.graph = navGraphProvider.provide(navController)
        binding.toolbar.setupWithNavController(
            navController,
            AppBarConfiguration.Builder(navController.graph)
                .setOpenableLayout(binding.drawerLayout)
                .build(),
            navigateUp
        )

        binding.navigationView.inflateMenu(drawerInitializer.menuRes)
        drawerInitializer.initMenuItems(binding.navigationView)
        // The host's own view comes at onStart; its container carries the controller for
        // MainNavigation's findNavController until then, as NavHostFragment does itself.
        Navigation.setViewNavController(findViewById(R.id.nav_host_fragment), navController)
        navigation.setup(this)

        observe(viewModel.client) {
            drawerInitializer.initHeader(binding.navigationView, it.avatarUrl, it.name)
        }
        observe(viewModel.event, ::handleEvent)
        observe(viewModel.failure, uiController::handleFailure)
        observe(viewModel.loading, uiController::handleLoading)

        // A recreated activity keeps its back stack, so the deep link is opened only once.
        if (savedInstanceState == null) {
            openDeepLink(intent)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        openDeepLink(intent)
    }

    override fun onResume() {
        super.onResume()
        // Here the observers are active, so the events reach this screen. The profile and the
        // accounts may have changed on another screen; the blocked event is posted once only.
        viewModel.loadClientInfo()
        viewModel.updateLinkCardOption()
        viewModel.forceBlockingStatusUpdate()
    }

    // Google Pay answers the activity it was given; the screen shown asked for it.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.fragments
            ?.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        if (::binding.isInitialized) {
            navigation.onDestroy()
            PageTitleDelegate.handler = {}
        }
        super.onDestroy()
    }

    override fun onBlockingStatusChanged(blockingStatus: BlockingStatus) {
        navigation.blockingStatus = blockingStatus
    }

    private fun handleEvent(event: Event<*>) {
        when (event) {
            is MainEvent.ClientIsBlocked -> PopupManager.showBlockFunctionalityPopup()
            is AccountsEvent.LinkCard -> binding.navigationView.menu
                .findItem(R.id.mi_link_card)?.isVisible = event.isAvailable
            else -> uiController.handleEvent(event)
        }
    }

    private fun openDeepLink(intent: Intent?) {
        val deepLink = intent?.getStringExtra(KEY_DEEP_LINK).orEmpty()
        if (deepLink.isNotEmpty()) {
            navController.navigate(Uri.parse(deepLink))
        }
    }

    companion object {
        private const val KEY_DEEP_LINK = "deepLink"

        // Java callers use the one-argument form through Companion.
        @JvmOverloads
        fun callingIntent(context: Context, deepLink: String = ""): Intent =
            Intent(context, MainActivity::class.java).putExtra(KEY_DEEP_LINK, deepLink)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
}
