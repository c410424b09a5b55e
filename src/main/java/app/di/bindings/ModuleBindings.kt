/*
 * Defines the binding lambdas that AppDiContainer turns into named Kodein modules: auth,
 * utilities, database, server configuration, two HTTP networking sets, use cases and view models.
 * Most bindings pass construction to a factory or binding function and hand it the retrieval
 * context, so dependencies are resolved when an instance is first requested rather than when the
 * module is built. Long-lived pieces such as the SQL driver, repositories, HTTP clients and APIs
 * are singletons shared by every lookup. Use cases and view models are providers that run again on
 * every lookup. The two HttpClient bindings are told apart only by the tags V1 and V2.
 */
package app.di.bindings

import android.app.Application
import android.content.Context
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.instanceOrNull
import org.kodein.di.provider
import org.kodein.di.singleton
import app.assets.AssetReader
import app.auth.AuthStoreFactory
import app.auth.AuthStoreHolder
import app.coroutines.AppLogger
import app.coroutines.AssetsBundleProvider
import app.data.repository.AccountRepository
import app.data.repository.CommentRepository
import app.data.repository.CountryDescriptionRepository
import app.data.repository.CountryRepository
import app.data.repository.FriendRepository
import app.data.repository.MapStyleRepository
import app.data.repository.NotificationRepository
import app.data.repository.RegionRepository
import app.data.repository.StatisticRepository
import app.data.repository.TopCountryDao
import app.data.repository.TopTravelerDao
import app.data.repository.UserDao
import app.data.repository.VisitDao
import app.db.queries.DatabaseQueries
import app.di.httpclient.DatabaseFactory
import app.domain.login.LoginUseCase
import app.domain.login.RestoreSessionUseCase
import app.logging.TaggedLogger
import app.network.InAppPurchaseApi
import app.network.ServerConfig
import app.network.ServerConfigImpl
import app.network.SocialApi
import app.network.UserApi
import app.prefs.PreferencesStore
import app.time.SystemTimeSource
import app.time.TimeSource
import app.usecase.LoadUserProfileUseCase
import app.usecase.DropDatabaseUseCase
import app.usecase.FlagUseCase
import app.usecase.FirstLoadUserUseCase
import app.usecase.FavouriteCountryUseCase
import app.usecase.LogoutUseCase
import app.usecase.LoadCountriesUseCase
import app.usecase.UserProfileInfoUseCase
import app.usecase.PrefsUseCase
import app.usecase.RegionQueryUseCase
import app.usecase.UseCase
import app.usecase.VisitUseCase
import app.usecase.assets.AssetLoader
import com.lorlatec.x.vm.presentation.AddVisitViewModel
import com.lorlatec.x.vm.presentation.EditVisitViewModel
import com.lorlatec.x.vm.presentation.FCMViewModel
import com.lorlatec.x.vm.presentation.FriendsListViewModel
import com.lorlatec.x.vm.presentation.InAppPurchaseViewModel
import com.lorlatec.x.vm.presentation.LoginViewModel
import com.lorlatec.x.vm.presentation.MainActivityViewModel
import com.lorlatec.x.vm.presentation.MapStyleViewModel
import com.lorlatec.x.vm.presentation.MapWebViewModel
import com.lorlatec.x.vm.presentation.MergeAccountViewModel
import com.lorlatec.x.vm.presentation.NotificationsListViewModel
import com.lorlatec.x.vm.presentation.OverlapViewModel
import com.lorlatec.x.vm.presentation.QuickAddVisitsViewModel
import com.lorlatec.x.vm.presentation.SettingsViewModel
import com.lorlatec.x.vm.presentation.StatisticsViewModel
import com.lorlatec.x.vm.presentation.TopTravelersViewModel
import com.lorlatec.x.vm.presentation.country.CommentsListViewModel
import com.lorlatec.x.vm.presentation.country.CountriesListViewModel
import com.lorlatec.x.vm.presentation.country.CountryDetailsViewModel
import com.lorlatec.x.vm.presentation.country.CountryTravelersViewModel
import com.lorlatec.x.vm.presentation.country.VisitsListViewModel
import com.squareup.sqldelight.db.SqlDriver
import io.ktor.client.HttpClient

/**
 * Every property has the DI.Builder receiver type that the init of DI.Module expects, which is why
 * AppDiContainer can pass them in directly.
 */
object ModuleBindings {

    val AuthBindings: DI.Builder.() -> Unit = {
        // One holder for the whole container: it keeps the store of the signed-in account.
        bind<AuthStoreHolder>() with singleton {
            // Singleton: ConfigurableServiceFactory runs once, at the first AuthStoreHolder
            // lookup, and its result is returned to every later one. Passing this gives the
            // factory the retrieval context for its own lookups.
            ConfigurableServiceFactory(this)
        }
        bind<AuthStoreFactory>() with singleton {
            AuthStoreFactoryBinding(this)
        }
        bind<LoginUseCase>() with provider {
            // Provider: each LoginUseCase lookup calls the factory again, so the container keeps
            // no use case object between callers.
            LoginUseCaseFactory(this)
        }
        bind<RestoreSessionUseCase>() with provider {
            RestoreSessionUseCaseFactory(this)
        }
    }

    val UtilsBindings: DI.Builder.() -> Unit = {
        bind<TaggedLogger>() with singleton {
            // The AppLogger is created inside the singleton block, so a single logger pair exists
            // for the whole container.
            TaggedLogger(AppLogger())
        }
        bind<TimeSource>() with singleton {
            // Dependents ask for TimeSource and so get SystemTimeSource without naming it.
            SystemTimeSource()
        }
        bind<PreferencesStore>() with singleton {
            PreferencesStoreFactory(this)
        }
        bind<AssetsBundleProvider>() with singleton {
            // The bound value is the AssetsBundleProvider object itself, so the singleton wrapper
            // creates nothing new.
            AssetsBundleProvider
        }
    }

    /**
     * Some bindings here use types bound in other modules, such as ContextHolder and
     * TaggedLogger; this works because lookups happen at retrieval, after all modules are
     * imported.
     */
    val DatabaseBindings: DI.Builder.() -> Unit = {
        bind<SqlDriver>() with singleton {
            // Both instance() calls resolve by the parameter types that createDatabase declares,
            // at the first SqlDriver lookup. The driver is then reused by every binding that needs
            // one.
            DatabaseFactory.createDatabase(instance(), instance(), false)
        }
        bind<DatabaseQueries>() with singleton {
            // DatabaseQueries and the thirteen repository and DAO bindings below are singletons as
            // well. Each is built at its first lookup, and that same object is returned to every
            // later lookup.
            DatabaseBinding(this)
        }
        bind<AccountRepository>() with singleton { AccountRepositoryFactory(this) }
        bind<CommentRepository>() with singleton { CommentRepositoryFactory(this) }
        bind<CountryRepository>() with singleton { CountryRepositoryFactory(this) }
        bind<CountryDescriptionRepository>() with singleton { CountryDescriptionRepositoryFactory(this) }
        bind<FriendRepository>() with singleton { FriendRepositoryFactory(this) }
        bind<MapStyleRepository>() with singleton { MapStyleRepositoryFactory(this) }
        bind<NotificationRepository>() with singleton { NotificationDaoFactory(this) }
        bind<RegionRepository>() with singleton { RegionRepositoryFactory(this) }
        bind<StatisticRepository>() with singleton { StatisticDaoFactory(this) }
        bind<TopCountryDao>() with singleton { TopCountryDaoFactory(this) }
        bind<TopTravelerDao>() with singleton { TopTravelerDaoBinding(this) }
        bind<UserDao>() with singleton { UserDaoFactory(this) }
        bind<VisitDao>() with singleton { VisitDaoFactory(this) }
    }

    /**
     * System.getProperty returns null when the setting is absent, so the flag is true whenever the
     * setting is present, whatever its value. It is read once, at the first ServerConfig lookup.
     */
    val GenericServiceBindings: DI.Builder.() -> Unit = {
        bind<ServerConfig>() with singleton {
            // The setting mymap.localHost points the app at a server on this machine (plain HTTP).
            ServerConfigImpl(System.getProperty("mymap.localHost") != null)
        }
    }

    val V1Bindings: DI.Builder.() -> Unit = {
        bind<HttpClient>("V1") with singleton {
            // The cast is checked at runtime on the first lookup, so a factory result that is not
            // an HttpClient fails there. No untagged HttpClient is bound, so only lookups that ask
            // for the V1 tag reach this client.
            PlatformSourceFactory(this) as HttpClient
        }
        bind<UserApi>() with singleton {
            // This is a singleton like the client, so one UserApi object serves every lookup.
            ClientServiceFactory(this)
        }
        bind<SocialApi>() with singleton {
            ApiServiceFactory(this)
        }
    }

    val V2Bindings: DI.Builder.() -> Unit = {
        bind<HttpClient>("V2") with singleton {
            // This follows the same pattern as V1 with a separately tagged client, so the two
            // never replace each other in the container.
            PlatformServiceFactory(this) as HttpClient
        }
        bind<InAppPurchaseApi>() with singleton {
            HttpClientServiceBinding(this)
        }
    }

    /**
     * Every binding here is a provider, so each lookup runs its block again, while any singletons
     * it pulls in stay shared.
     */
    val UseCasesBindings: DI.Builder.() -> Unit = {
        bind<AssetReader>() with provider { AssetReaderBinding.instance(this) }
        bind<AssetLoader>() with provider { AssetLoaderBinding(this) }
        bind<LoadUserProfileUseCase>() with provider { ThreeDependencyFactory(this) }
        bind<FlagUseCase>() with provider { TripleDependencyFactory(this) }
        bind<FirstLoadUserUseCase>() with provider { ComposedUseCaseFactory(this) }
        bind<FavouriteCountryUseCase>() with provider { FavouriteCountryUseCaseFactory(this) }
        bind<LoadCountriesUseCase>() with provider { LoadCountriesUseCaseFactory(this) }
        bind<UserProfileInfoUseCase>() with provider { UserProfileInfoUseCaseFactory(this) }
        bind<VisitUseCase>() with provider { VisitUseCaseFactory(this) }
        bind<RegionQueryUseCase>() with provider { RegionQueryUseCaseFactory(this) }
        bind<LogoutUseCase>() with provider { LogoutUseCaseFactory(this) }
        bind<DropDatabaseUseCase>() with provider { PairDependencyFactory(this) }
        bind<PrefsUseCase>() with provider { PrefsUseCaseFactory(this) }
        bind<UseCase>() with provider { AccountUseCaseFactory(this) }
    }

    /**
     * All view models are providers, so the container never keeps one. Each lookup runs the
     * factory again, and holding a view model across screen recreation is up to the caller.
     */
    val ViewModelBindings: DI.Builder.() -> Unit = {
        bind<LoginViewModel>() with provider {
            LoginViewModelFactory(this)
        }
        bind<CountriesListViewModel>() with provider {
            CountriesListViewModelFactory(this)
        }
        bind<AddVisitViewModel>() with provider {
            AddVisitViewModelFactory(this)
        }
        bind<EditVisitViewModel>() with provider {
            EditVisitViewModelFactory(this)
        }
        bind<FriendsListViewModel>() with provider {
            FriendsListViewModelFactory(this)
        }
        bind<VisitsListViewModel>() with provider {
            // VisitsListViewModelBinding.instance is called anew for each lookup, as with every
            // provider.
            VisitsListViewModelBinding.instance(this)
        }
        bind<MapWebViewModel>() with provider {
            MapWebViewModelBinding(this)
        }
        bind<TopTravelersViewModel>() with provider {
            TopTravelersViewModelFactory(this)
        }
        bind<SettingsViewModel>() with provider {
            SettingsViewModelFactory(this)
        }
        bind<CountryDetailsViewModel>() with provider {
            CountryDetailsViewModelBinding(this)
        }
        bind<CommentsListViewModel>() with provider {
            CommentsListViewModelFactory(this)
        }
        bind<MainActivityViewModel>() with provider {
            MainActivityViewModelFactory(this)
        }
        bind<NotificationsListViewModel>() with provider {
            NotificationsListViewModelFactory(this)
        }
        bind<CountryTravelersViewModel>() with provider {
            CountryTravelersViewModelFactory(this)
        }
        bind<StatisticsViewModel>() with provider {
            StatisticsViewModelFactory(this)
        }
        bind<MergeAccountViewModel>() with provider {
            MergeAccountViewModelFactory(this)
        }
        bind<MapStyleViewModel>() with provider {
            MapStyleViewModelFactory(this)
        }
        bind<OverlapViewModel>() with provider {
            OverlapViewModelBinding(this)
        }
        bind<QuickAddVisitsViewModel>() with provider {
            QuickAddVisitsViewModelFactory(this)
        }
        bind<FCMViewModel>() with provider {
            FCMViewModelFactory(this)
        }
        bind<InAppPurchaseViewModel>() with provider {
            InAppPurchaseViewModelFactory(this)
        }
    }
}
