/*
 * Hosts the whole app in one Compose activity that takes its dependencies from Hilt's activity
 * component. onCreate injects the fields, registers the permission launcher, stores the launch
 * intent and starts media-event collection before setting the content. The content collects the
 * view model's flows, runs the status handler, and draws AppContent inside AppTheme. New intents
 * replace the stored intent, so the composition sees them without the activity being recreated.
 */
package tv.accedo.elevate.app

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.rememberNavController
import app.theme.AppTheme
import app.usecase.ConfigProvider
import app.viewmodel.ActivityInjector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import resources.StringResourceProvider
import com.brightcove.player.edge.Catalog
import javax.inject.Provider
import kotlinx.coroutines.launch
import tv.accedo.vdk.chromecast.CastDelegate
import tv.accedo.elevate.domain.model.device.AppInfo

/**
 * The app's one activity: builds its view model through the component, starts the initialization,
 * sets [AppContent] going with its NavController and states and hands new intents on.
 */
class ElevateActivity : ComponentActivity(), GeneratedComponentManager<Any> {
    /**
     * The component manager is built on first use, which is the injection at the top of onCreate.
     */
    private val componentManager by lazy { ActivityComponentManager(this) }

    val viewModel: ElevateViewModel by viewModels()
    lateinit var appInfo: AppInfo
    lateinit var stringResourceProvider: StringResourceProvider
    lateinit var configProvider: ConfigProvider
    lateinit var permissionLauncher: ActivityResultLauncher<String>
    lateinit var catalog: Provider<Catalog>
    val castDelegate = lazy { CastDelegate(this) }
    private val intentState = mutableStateOf<Intent?>(null)

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Wraps the default factory with Hilt's, so viewModels() can build Hilt-injected view models.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Injection runs before super.onCreate, so the lateinit fields are set before any restored
     * state or content can read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (generatedComponent() as ActivityInjector).inject(this)
        super.onCreate(savedInstanceState)
        // The launcher is registered during onCreate, since the Activity Result API requires
        // registration before the activity is started. Its result callback is empty.
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {}
        // The launch intent is stored in Compose state, so AppContent reads it like any later
        // intent.
        intentState.value = intent
        // Collection runs in lifecycleScope and is cancelled when the activity is destroyed.
        lifecycleScope.launch { MediaEventCollector(this@ElevateActivity).collect() }
        setContent {
            val navController = rememberNavController()
            val splashDone = remember { mutableStateOf(false) }
            val appState = viewModel.applicationStateFlow.collectAsState()
            val updateRequired = viewModel.updateRequired.collectAsState()
            val ispState = viewModel.ispActivationState.collectAsState()
            // The effect restarts whenever the application status or the splash flag changes,
            // cancelling the previous run of the handler.
            LaunchedEffect(appState.value.applicationStatus, splashDone.value) {
                AppStatusHandler(navController, this@ElevateActivity, splashDone, appState).handle()
            }
            AppTheme {
                // AppContent builds an object, and the trailing () draws it.
                AppContent(navController, this, intentState, splashDone, updateRequired, appState, ispState)()
            }
        }
    }

    /**
     * Replacing the state value recomposes whatever in AppContent reads the intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intentState.value = intent
    }
}
