/*
 * Kodein binding that resolves the social API, user DAO, statistics, server config, country
 * descriptions, countries, flag use case and logger by type, then hands them to MapWebViewModel in
 * that constructor order.
 */
package app.di.bindings

import app.logging.TaggedLogger
import app.network.ServerConfig
import app.network.SocialApi
import app.usecase.FlagUseCase
import app.data.repository.CountryDescriptionRepository
import app.data.repository.CountryRepository
import app.data.repository.StatisticRepository
import app.data.repository.UserDao
import com.lorlatec.x.vm.presentation.MapWebViewModel
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

/**
 * Each instance call throws if the container lacks a binding for that type, so every listed type
 * must be registered.
 */
internal val MapWebViewModelBinding: DirectDIAware.() -> MapWebViewModel = {
  val socialApi = instance<SocialApi>()
  val userDao = instance<UserDao>()
  val stats = instance<StatisticRepository>()
  val serverConfig = instance<ServerConfig>()
  val countryDescriptions = instance<CountryDescriptionRepository>()
  val countries = instance<CountryRepository>()
  val flagUseCase = instance<FlagUseCase>()
  val logger = instance<TaggedLogger>()
  MapWebViewModel(
    socialApi, userDao, stats,
    serverConfig, countryDescriptions,
    countries,
    flagUseCase, logger
  )
}
