/*
 * Builds view models by name: the caller passes the simple class name of one of twenty-one view
 * model types, plus a Kodein DIAware container, and the matching branch fetches that type from the
 * container. One `when` maps each name to one typed lookup, so a new view model needs its own
 * branch here as well as whatever the container needs to resolve it. The result is cast to
 * whatever type the caller asks for. A name with no branch throws.
 */
package com.lorlatec.x.vm

import org.kodein.di.DIAware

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

import org.kodein.di.instance

/**
 * Holds no fields, so every call depends only on its two arguments and on the container passed in.
 */
object XViewModelFactory {
    /**
     * className must be the exact simple name, for example "LoginViewModel". A qualified name such
     * as "com.lorlatec.x.vm.presentation.LoginViewModel" matches no branch and throws. The final
     * `as T` is unchecked because T is erased at runtime. If the caller asks for
     * "SettingsViewModel" but expects a LoginViewModel, no error is raised here; a
     * ClassCastException appears only where the caller uses the result as that type.
     */
    fun <T> create(className: String, dependencyProvider: DIAware): T =
            when (className) {
                // Branches compare against `simpleName`, which ignores the package. Classes from
                // the `country` subpackage, such as CountriesListViewModel, are therefore matched
                // by their bare name alone. Branches are tried top to bottom, and the first equal
                // name wins.
                LoginViewModel::class.simpleName -> {
                    // `by instance()` makes a lazily delegated local whose lookup type is inferred
                    // from the declared type. The container is queried only when `vm` is read on
                    // the next line, so any failure to resolve the type surfaces inside this call
                    // rather than later.
                    val vm: LoginViewModel by dependencyProvider.instance()
                    vm
                }
                // Each remaining branch follows the same pattern: declare a typed lazy local, then
                // read it to trigger the lookup before the value leaves the `when`.
                CountriesListViewModel::class.simpleName -> {
                    val vm: CountriesListViewModel by dependencyProvider.instance()
                    vm
                }
                AddVisitViewModel::class.simpleName -> {
                    val vm: AddVisitViewModel by dependencyProvider.instance()
                    vm
                }
                EditVisitViewModel::class.simpleName -> {
                    val vm: EditVisitViewModel by dependencyProvider.instance()
                    vm
                }
                FriendsListViewModel::class.simpleName -> {
                    val vm: FriendsListViewModel by dependencyProvider.instance()
                    vm
                }
                VisitsListViewModel::class.simpleName -> {
                    val vm: VisitsListViewModel by dependencyProvider.instance()
                    vm
                }
                MapWebViewModel::class.simpleName -> {
                    val vm: MapWebViewModel by dependencyProvider.instance()
                    vm
                }
                TopTravelersViewModel::class.simpleName -> {
                    val vm: TopTravelersViewModel by dependencyProvider.instance()
                    vm
                }
                SettingsViewModel::class.simpleName -> {
                    val vm: SettingsViewModel by dependencyProvider.instance()
                    vm
                }
                // Like CountriesListViewModel, this type lives in the `country` subpackage but is
                // matched only by its simple name.
                CountryDetailsViewModel::class.simpleName -> {
                    val vm: CountryDetailsViewModel by dependencyProvider.instance()
                    vm
                }
                CommentsListViewModel::class.simpleName -> {
                    val vm: CommentsListViewModel by dependencyProvider.instance()
                    vm
                }
                CountryTravelersViewModel::class.simpleName -> {
                    val vm: CountryTravelersViewModel by dependencyProvider.instance()
                    vm
                }
                MainActivityViewModel::class.simpleName -> {
                    val vm: MainActivityViewModel by dependencyProvider.instance()
                    vm
                }
                NotificationsListViewModel::class.simpleName -> {
                    val vm: NotificationsListViewModel by dependencyProvider.instance()
                    vm
                }
                StatisticsViewModel::class.simpleName -> {
                    val vm: StatisticsViewModel by dependencyProvider.instance()
                    vm
                }
                MergeAccountViewModel::class.simpleName -> {
                    val vm: MergeAccountViewModel by dependencyProvider.instance()
                    vm
                }

                MapStyleViewModel::class.simpleName -> {
                    val vm: MapStyleViewModel by dependencyProvider.instance()
                    vm
                }

                OverlapViewModel::class.simpleName -> {
                    val vm: OverlapViewModel by dependencyProvider.instance()
                    vm
                }

                QuickAddVisitsViewModel::class.simpleName -> {
                    val vm: QuickAddVisitsViewModel by dependencyProvider.instance()
                    vm
                }

                FCMViewModel::class.simpleName -> {
                    val vm: FCMViewModel by dependencyProvider.instance()
                    vm
                }

                // This is the last recognised name. Any other string falls to the `else` branch,
                // which throws IllegalArgumentException with the given name in its message.
                InAppPurchaseViewModel::class.simpleName -> {
                    val vm: InAppPurchaseViewModel by dependencyProvider.instance()
                    vm
                }

                else -> throw IllegalArgumentException("Unknown class $className")
            } as T
}
