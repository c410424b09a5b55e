/*
 * Exposes country detail lookups as Resource values built from coroutine flows. Each method emits
 * one value from a repository or use case, caps it with take(1), and passes it to
 * CoroutineUtils.asResource with clientScope. Every lookup except addEmptyTrip moves its work onto
 * the default dispatcher.
 */
package com.lorlatec.x.vm.presentation.country

import app.services.CoroutineUtils
import app.coroutines.AppDispatchers
import app.data.repository.AccountRepository
import app.data.repository.CountryRepository
import app.usecase.FavouriteCountryUseCase
import app.usecase.UserProfileInfoUseCase
import app.usecase.VisitUseCase
import app.services.Resource
import com.lorlatec.geo.domain.model.Result
import com.lorlatec.x.vm.BaseViewModel
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.take

class CountryDetailsViewModel(
    private val tripUseCase: VisitUseCase,
    private val userProfileInfoUseCase: UserProfileInfoUseCase,
    private val countryDao: CountryRepository,
    private val accountDao: AccountRepository,
    private val favouriteCountryUseCase: FavouriteCountryUseCase,
): BaseViewModel() {

    /**
     * With no flowOn, the insert runs in whatever context asResource collects in, unlike the
     * lookups below.
     */
    fun addEmptyTrip(countryId: Long): Resource<Result<Long, Int>> = CoroutineUtils.asResource(
        flow {
            emit(tripUseCase.addEmptyVisitToCountry(countryId))
        }.take(1),
        clientScope
    )

    fun getCountryOwnerId(countryId: Long): Resource<Long> = CoroutineUtils.asResource(
        flow {
            emit(countryDao.getCountryOwnerId(countryId))
        }.take(1).flowOn(AppDispatchers.defaultDispatcher),
        clientScope
    )

    fun getUserData(countryId: Long): Resource<Pair<String, String>> = CoroutineUtils.asResource(
        flow {
            // The owner id must be fetched before getNameAndPicture can be called, so the two
            // calls run one after the other in a single flow.
            val ownerId = countryDao.getCountryOwnerId(countryId)
            val data = userProfileInfoUseCase.getNameAndPicture(ownerId)
            emit(data)
        }.take(1).flowOn(AppDispatchers.defaultDispatcher),
        clientScope
    )

    fun isOwnCountry(countryId: Long): Resource<Boolean> = CoroutineUtils.asResource(
        flow {
            // Answers for the current user only.
            emit(countryDao.isCurrentUserCountry(countryId))
        }.take(1).flowOn(AppDispatchers.defaultDispatcher),
        clientScope
    )
}
