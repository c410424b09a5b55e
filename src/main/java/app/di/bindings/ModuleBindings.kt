package app.di.bindings

import android.app.Application
import android.content.Context
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.instanceOrNull
import org.kodein.di.provider
import org.kodein.di.singleton

/**
 * Singleton bindings build one instance on first retrieval and reuse it; provider bindings build a
 * new instance on every retrieval, including each time another binding asks for one.
 */
object ModuleBindings {

    val AuthBindings: DI.Builder.() -> Unit = {
        bind<SessionStore>() with singleton {
            SessionStoreImpl(
                instance<Key_V_StoreFactory>()
            )
        }
        bind<IUserManager>() with singleton {
            UserManagerImpl(
                instance<SessionStore>()
            )
        }
    }

    val UtilsBindings: DI.Builder.() -> Unit = {
        bind<LocationService>() with singleton {
            // The untyped instance() is looked up by the constructor parameter type, so changing
            // that parameter changes which binding is used.
            MapServiceImplBridge(instance())
        }
        bind<Preferences>() with singleton {
            PreferenceRepo(
                instance<Db>(),
                instance<Json>()
            )
        }
        bind<MapBoxConfig>() with singleton {
            MapBoxConfigImpl(
                instance<Preferences>()
            )
        }
        bind<Sync>() with singleton {
            // Api is provider-bound, so this singleton keeps the one Api built when Sync is first
            // retrieved, while other consumers get fresh ones.
            SyncDatabase(
                instance<Api>(),
                instance<Db>(),
                instance<Json>()
            )
        }
        bind<Timeline>() with singleton {
            TimelineImpl(
                instance<Db>()
            )
        }
        bind<Key_V_StoreFactory>() with singleton {
            InMemoryKVStoreFactory(
                instance<Db>()
            )
        }
        bind<Json>() with singleton {
            // JsonProvider().provide() runs once; every consumer of Json shares that one object.
            JsonProvider().provide()
        }
    }

    /**
     * Some bindings here use types bound in other modules, such as MapBoxConfig and
     * HttpClientDummy; this works because lookups happen at retrieval, after all modules are
     * imported.
     */
    val DatabaseBindings: DI.Builder.() -> Unit = {
        bind<Db>() with singleton {
            Db(
                instance<SqlDriverJolo>()
            )
        }
        bind<MapService>() with singleton {
            MapServiceImpl(
                instance<MapBoxConfig>()
            )
        }
        bind<ConfigurationStore>() with singleton {
            // ConfigRemote and MarkerSDK are singletons, so this store and CategorySDKModel
            // receive the very same two instances.
            ConfigurationStoreImplGenericRepo(
                instance<CategorySDKModel>(),
                instance<ConfigRemote>(),
                instance<MarkerSDK>()
            )
        }
        bind<CategorySDKModel>() with singleton {
            CategorySDKModel(
                instance<ConfigRemote>(),
                instance<MarkerSDK>()
            )
        }
        bind<ConfigRemote>() with singleton {
            ConfigRemote(
                instance<HttpClientDummy>()
            )
        }
        bind<MarkerSDK>() with singleton {
            MarkerSDK(
                instance<HttpClientDummy>()
            )
        }
        bind<Cache.Builder>() with singleton {
            Cache.Builder()
        }
        bind<SqlDriverJolo>() with singleton {
            SqlDriverJolo(
                instance<Context>()
            )
        }
        bind<BackIconMapper>() with singleton {
            BackIconMapperImpl(
                instance<Context>()
            )
        }
        bind<StampInfoProvider>() with singleton {
            StampInfoProviderImpl(
                instance<Context>()
            )
        }
        bind<GenericBytesStoreFactory>() with singleton {
            GenericBytesInMemoryStoreFactory(
                instance<Db>()
            )
        }
        bind<NotificationDao>() with singleton {
            NotificationDaoImpl(
                instance<Db>()
            )
        }
        bind<SessionData>() with singleton {
            SessionDataRepoImpl(
                instance<Db>()
            )
        }
        bind<MarkerData>() with singleton {
            MarkerDataRepoImpl(
                instance<Db>()
            )
        }
        bind<TripData>() with singleton {
            TripDataRepoImpl(
                instance<Db>()
            )
        }
    }

    val GenericServiceBindings: DI.Builder.() -> Unit = {
        bind<HttpClientGeneric>("GenericRepo") with singleton {
            // The factory is used for one client and not kept; create() runs once because of
            // singleton.
            HttpClientFactoryImpl().create()
        }
    }

    val V1Bindings: DI.Builder.() -> Unit = {
        bind<HttpClientFactory>("V1") with singleton {
            HttpClientFactoryImpl()
        }
        bind<HttpClientDummy>() with singleton {
            HttpClientDummyImpl(
                instance<Json>()
            )
        }
        bind<ApiService>() with singleton {
            ApiServiceImpl(
                instance<HttpClientFactory>("V1"),
                instance<Json>()
            )
        }
    }

    val V2Bindings: DI.Builder.() -> Unit = {
        bind<HttpClientFactory>("V2") with singleton {
            HttpClientFactoryImpl()
        }
        bind<HttpClient>() with singleton {
            HttpClientV2(
                instance<HttpClientFactory>("V2")
            )
        }
    }

    val UseCasesBindings: DI.Builder.() -> Unit = {
        bind<AccountRepository>() with provider {
            AccountRepoImpl(
                instance<Api>(),
                instance<Json>(),
                instance<Preferences>()
            )
        }
        bind<OverlapService>() with provider {
            OverlapRepoImpl(
                instance<Api>(),
                instance<Json>(),
                instance<VisitsRepository>(),
                instance<TripsRepository>(),
                instance<ProfileRepository>(),
                instance<Preferences>()
            )
        }
        bind<ImageRepository>() with provider {
            ImageRepoImpl(
                instance<Context>()
            )
        }
        bind<CountriesListRepository>() with provider {
            CountriesListRepoImpl(
                instance<VisitsRepository>()
            )
        }
        bind<TravelerRepository>() with provider {
            TravelerRepoImpl(
                instance<Api>()
            )
        }
        bind<SingleRepository>() with provider {
            SingleRepositoryImpl(
                instance<Api>(),
                instance<ConfigurationStore>()
            )
        }
        bind<Api>() with provider {
            // A new Api is built on every request for it, while its Json, HttpClient, SessionData,
            // Db, ApiService and Preferences are shared singletons.
            Api(
                instance<Json>(),
                instance<HttpClient>(),
                instance<SessionData>(),
                instance<Db>(),
                instance<ApiService>(),
                instance<Preferences>()
            )
        }
        bind<AccountRepository2>() with provider {
            AccountRepoImpl2(
                instance<Api>(),
                instance<RichInputRepository>()
            )
        }
        bind<ThumbnailUrlProvider>() with provider {
            ThumbnailUrlProviderImpl(
                instance<ConfigurationStore>()
            )
        }
        bind<FeatureService>() with provider {
            FeaturesService_M2(
                instance<Api>()
            )
        }
        bind<RichInputRepository>() with provider {
            RichInputRepositoryImpl(
                instance<VisitsRepository>()
            )
        }
        bind<FriendsListRepository>() with provider {
            FriendsListRepoImpl(
                instance<TravelerRepository>(),
                instance<AccountRepository2>()
            )
        }
        bind<InputRepository>() with provider {
            InputRepoImpl(
                instance<VisitsRepository>(),
                instance<TripsRepository>(),
                instance<AddVisitUseCase>(),
                instance<Db>()
            )
        }
        bind<AddVisitUseCase>() with provider {
            AddVisitUseCaseImpl(
                instance<VisitsRepository>()
            )
        }
        bind<ProfileUseCase>() with provider {
            ProfileUseCaseImpl(
                instance<Api>(),
                instance<Json>()
            )
        }
    }

    val ViewModelBindings: DI.Builder.() -> Unit = {
        bind<LoginViewModel>() with provider {
            LoginViewModel(instance<AccountRepository>())
        }
        bind<CountriesListViewModel>() with provider {
            CountriesListViewModel(instance<CountriesListRepository>())
        }
        bind<AddVisitViewModel>() with provider {
            // The AddVisitUseCase passed here and the one inside InputRepository are distinct
            // instances, since both bindings are providers.
            AddVisitViewModel(instance<AddVisitUseCase>(), instance<InputRepository>())
        }
        bind<EditVisitViewModel>() with provider {
            EditVisitViewModel(instance<InputRepository>())
        }
        bind<FriendsListViewModel>() with provider {
            FriendsListViewModel(instance<FriendsListRepository>())
        }
        bind<VisitsListViewModel>() with provider {
            VisitsListViewModel(
                instance<Display>(),
                instance<VisitsListAdapter>(),
                instance<IBottomSheetCall<VisitsListAdapter>>(),
                instance<RichInputRepository>()
            )
        }
        bind<MapWebViewModel>() with provider {
            MapWebViewModel(
                instance<ThumbnailUrlProvider>()
            )
        }
        bind<TopTravelersViewModel>() with provider {
            TopTravelersViewModel(
                instance<Api>(),
                instance<ContactsAdapter>(),
                instance<IBottomSheetCall<ContactsAdapter>>()
            )
        }
        bind<SettingsViewModel>() with provider {
            SettingsViewModel(instance<Context>())
        }
        bind<CountryDetailsViewModel>() with provider {
            CountryDetailsViewModel(
                instance<Display>(),
                instance<CountryDetailsAdapter>(),
                instance<IBottomSheetCall<CountryDetailsAdapter>>(),
                instance<SingleRepository>()
            )
        }
        bind<CommentsListViewModel>() with provider {
            CommentsListViewModel(
                instance<Display>(),
                instance<CommentsListAdapter>(),
                instance<IBottomSheetCall<CommentsListAdapter>>(),
                instance<Api>()
            )
        }
        bind<MainActivityViewModel>() with provider {
            MainActivityViewModel(instance<IListener<DateRange>>())
        }
        bind<NotificationsListViewModel>() with provider {
            NotificationsListViewModel(
                instance<NotificationsAdapter>(),
                instance<NotificationDao>()
            )
        }
        bind<CountryTravelersViewModel>() with provider {
            // All five arguments are resolved by the constructor's parameter types; reordering or
            // retyping them changes the lookups.
            CountryTravelersViewModel(instance(), instance(), instance(), instance(), instance())
        }
        bind<StatisticsViewModel>() with provider {
            StatisticsViewModel(
                instance(),
                instance(),
                instance(),
                instance<ProfileUseCase>()
            )
        }
        bind<MergeAccountViewModel>() with provider {
            MergeAccountViewModel(instance<AccountRepository>())
        }
        bind<MapStyleViewModel>() with provider {
            MapStyleViewModel(
                instance<StyleData>(),
                instance<TripData>(),
                instance<Api>(),
                instance<ProfileRepository>(),
                instance<TravelerData>()
            )
        }
        bind<OverlapViewModel>() with provider {
            // IUserManager is a singleton, so this view model shares it and its SessionStore with
            // every other consumer.
            OverlapViewModel(
                instance<Display>(),
                instance<OverlapAdapter>(),
                instance<IBottomSheetCall<OverlapAdapter>>(),
                instance<Application>(),
                instance<OverlapService>(),
                instance<IUserManager>(),
                instance<VisitsRepository>(),
                instance<TripsRepository>(),
                instance<IListener<DateRange>>()
            )
        }
        bind<QuickAddVisitsViewModel>() with provider {
            // instanceOrNull passes null instead of failing when no QuickAddOptions binding
            // exists, so the view model has to accept null.
            QuickAddVisitsViewModel(instanceOrNull<QuickAddOptions>())
        }
        bind<FCMViewModel>() with provider {
            FCMViewModel(
                instance<NotificationDao>()
            )
        }
        bind<InAppPurchaseViewModel>() with provider {
            InAppPurchaseViewModel(
                instance<BillingProduct>(),
                instance<IBillingService>(),
                instance<ListenerChangeable<PlanData, PlatformPlanData>>()
            )
        }
    }
}
