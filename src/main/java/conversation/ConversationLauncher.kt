/*
 * Builds the messaging SDK object from fetched settings. loadConversation fetches settings and
 * checks that an auth config and conversation id are present. It then creates the conversation kit
 * through initSdk, assembles connection info, and asks buildScreen for a screen before handing
 * everything to the component builder. buildScreen loads a profile through initConnection to get
 * light and dark color schemes, unless the channel is disabled or no factory is given. Kit updates
 * and UI actions go to the action dispatcher through coroutines launched on the shared SDK scope,
 * so dispatch happens after each callback returns.
 */
package conversation

import actions.Action
import android.content.Context
import config.ColorMapper
import config.ColorScheme
import config.ConnectionInfo
import config.ConnectionInfoFactory
import connectivity.Unreachable
import conversationkit.ConversationKit
import conversationkit.ConversationKitEvent
import dependencies.ConversationDependencies
import dependencies.SdkParams
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import placeholders.Placeholder
import profile.ColorConverter
import profile.ProfileLoader
import profile.ProfileResponse
import profile.ProfileService
import screen.ConversationScreen
import screen.ScreenFactory
import screenstate.ScreenState
import sdk.Result
import sdk.ZendeskSdk
import settings.AuthConfig
import settings.ConversationSettings
import settings.SettingsFlags
import zendesk.core.android.internal.app.FeatureFlagManager

/**
 * Initializes the conversation kit and its screen.
 */
internal object ConversationLauncher {

    /**
     * Returns a success with the built SDK object, or a failure holding the settings error,
     * Error.Missing, or any caught exception.
     */
    suspend fun loadConversation(
        deps: ConversationDependencies,
        screenFactory: ScreenFactory,
        useLocalColors: Boolean
    ): Result<ZendeskSdk> {
        try {
            // A failed settings fetch returns its own error at once, before any kit is created or
            // any global state is reset.
            val settings = when (val settingsResult = deps.settingsRepository().fetchSettings()) {
                is Result.Success -> settingsResult.value
                is Result.Failure -> return Result.Failure(settingsResult.error)
            }

            val featureFlags = FeatureFlagManager()
            // Both values are checked here so the non-null assertions below cannot throw; if
            // either is null, the caller gets Error.Missing instead of an exception.
            if (settings.authConfig() == null || settings.channelConfig().conversationId() == null) {
                return Result.Failure(Error.Missing)
            }

            val authToken = settings.channelConfig().conversationId()!!
            val auth = settings.authConfig()!!

            // The kit is created and its listener attached first; only then are the SDK object and
            // the current kit cleared.
            val kit = initSdk(auth, authToken, deps)
            ZendeskSdk.reset()
            ConversationKit.instance.setCurrent(null)

            val connectionInfo = ConnectionInfoFactory.create(
                displayMessageTime = settings.channelConfig(),
                backgroundColor = ColorMapper.toColorValue(settings.backgroundColor()),
                actionColor = ColorMapper.toColorValue(settings.actionColor()),
                enableChatEndedView = SettingsFlags.enableChatEndedView(settings),
                flagSecure = SettingsFlags.flagSecure(settings),
                enableLeaveChat = settings.enableLeaveChat(),
                enableMetrics = settings.enableMetrics(),
                allowActionLinks = SettingsFlags.allowActionLinks(settings),
                showErrorPlaceholderIfUserIsNotLoggedIn = AccessLevel.create(),
                limitToOneConversation = SettingsFlags.limitToOneConversation(settings),
                enableLauncherPoweredBy = settings.enableLauncherPoweredBy(),
                returnOnLauncher = settings.returnOnLauncher(),
                showMessagePoweredBy = settings.showMessagePoweredBy(),
            )

            // Returns either the hidden state or a factory-built screen, and either one is passed
            // on as the screen in SdkParams.
            val base = buildScreen(
                settings = settings,
                screenFactory = screenFactory,
                deps = deps,
                kit = kit,
                featureFlags = featureFlags,
                connectionInfo = connectionInfo,
                useLocalColors = useLocalColors,
            )

            // The kit, screen, feature flags and connection info built above are handed to the
            // component builder as one module, and the finished component supplies the returned
            // SDK object.
            val screen = deps.componentBuilder().module(
                SdkParams(
                    kit = kit,
                    screen = base,
                    featureFlags = featureFlags,
                    connectionInfo = connectionInfo
                )
            ).build().zendeskSdk()

            return Result.Success(screen)
        } catch (e: Exception) {
            // Cancellation is rethrown so the calling coroutine's cancellation still propagates;
            // every other exception becomes a failure result.
            if (e is CancellationException) throw e
            return Result.Failure(e)
        }
    }

    /**
     * Builds the kit config from the auth config and the app id, creates the kit bound to the
     * conversation id and the SDK scope, and routes its events to onKitEvent.
     */
    private suspend fun initSdk(
        auth: AuthConfig,
        conversationId: String,
        deps: ConversationDependencies,
    ): ConversationKit {
        val sdkConfig = ConversationBuilderFactory.createConfig(
            authConfig = auth,
            appId = deps.sdkInfo().appId()
        )
        val kit = ConversationBuilderFactory.createKit(
            sdkConfig = sdkConfig,
            conversationId = conversationId,
            context = deps.context(),
            sdkVersion = "1.37.0",
            sdkScope = deps.sdkScope()
        )
        kit.setKitEventListener { event -> onKitEvent(deps, event) }

        return kit
    }

    private fun onKitEvent(
        deps: ConversationDependencies,
        event: ConversationKitEvent,
    ) {
        // Only Update events are forwarded; every other event kind is ignored.
        if (event !is ConversationKitEvent.Update) return
        deps.sdkScope().launch {
            // An unreachable payload is shown as a placeholder instead.
            when (event.payload()) {
                is Unreachable ->
                    deps.actionDispatcher().dispatch(Action.Display(Placeholder()))

                else -> deps.actionDispatcher().dispatch(Action.Display(event.payload()))
            }
        }
    }

    /**
     * screenFactory is nullable here, and a null factory is handled by returning the hidden state.
     */
    private suspend fun buildScreen(
        settings: ConversationSettings,
        screenFactory: ScreenFactory?,
        deps: ConversationDependencies,
        kit: ConversationKit,
        featureFlags: FeatureFlagManager,
        connectionInfo: ConnectionInfo,
        useLocalColors: Boolean,
    ): ConversationScreen {
        // A disabled channel or an absent factory returns the hidden state without making any
        // profile request.
        if (!settings.channelConfig().isEnabled() || screenFactory == null) {
            return ScreenState.Hidden
        }

        val appContext = deps.context()
        // The profile may be null; its colors are read with safe calls, so the converter receives
        // null colors instead of the call failing.
        val profile = initConnection(
            appContext,
            connectionInfo.token(),
            screenFactory.userLightColors,
            screenFactory.userDarkColors,
            useLocalColors
        )

        // onUiEvent forwards each UI action to the dispatcher through notifyUiEvent, so actions
        // from the screen reach the same dispatcher as kit updates.
        val params = ScreenFactory.Params(
            context = deps.context(),
            config = deps.sdkInfo().config(),
            appId = deps.sdkInfo().appId(),
            kit = kit,
            connectionInfo = connectionInfo,
            sdkScope = deps.sdkScope(),
            onUiEvent = { action -> notifyUiEvent(deps, action) },
            featureFlags = featureFlags,
            lightColorScheme = ColorConverter.toColorScheme(profile?.lightColors),
            darkColorScheme = ColorConverter.toColorScheme(profile?.darkColors),
            processLifecycleObserver = deps.processLifecycleObserver(),
        )

        return screenFactory.create(params)
    }

    /**
     * Launching on the SDK scope lets the screen's callback return at once while the dispatch runs
     * as a coroutine.
     */
    private fun notifyUiEvent(deps: ConversationDependencies, action: Action) {
        deps.sdkScope().launch {
            deps.actionDispatcher().dispatch(action)
        }
    }

    /**
     * Creates a profile service authenticated with the connection token and loads the profile
     * through a ProfileLoader.
     */
    private suspend fun initConnection(
        appContext: Context,
        token: String,
        lightColorScheme: ColorScheme?,
        darkColorScheme: ColorScheme?,
        useLocalColors: Boolean,
    ): ProfileResponse? {
        val service = ProfileService(
            apiService = ProfileService.Factory.create(appContext, token)
        )
        val loader = ProfileLoader(service)

        // When useLocalColors is true, the caller's light and dark schemes go to loadWithColors;
        // otherwise load is called and those schemes are not used.
        return if (useLocalColors) {
            loader.loadWithColors(
                lightColorScheme = lightColorScheme,
                darkColorScheme = darkColorScheme,
            )
        } else {
            loader.load()
        }
    }
}
