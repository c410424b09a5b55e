/*
 * Exposes the account provider and the user's name-and-picture pair as Resource values, each built
 * from a one-shot flow that runs its lookup on the default dispatcher and is tied to clientScope.
 */
package com.lorlatec.x.vm.presentation

import app.coroutines.AppDispatchers
import app.data.repository.AccountRepository
import app.services.Resource
import app.usecase.UserProfileInfoUseCase
import app.services.asResource
import com.lorlatec.x.db.model.AccountProvider
import com.lorlatec.x.vm.BaseViewModel
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.take

class MainActivityViewModel(
    private val userProfileInfoUseCase: UserProfileInfoUseCase,
    private val accountDao: AccountRepository
) : BaseViewModel() {

    /**
     * This is a getter, not a stored value, so each access builds a new flow and Resource and runs
     * the lookup again; take(1) ends the flow after its single emission.
     */
    val accountType: Resource<AccountProvider>
        get() =
            flow { emit(accountDao.getAccountProvider()) }
                .take(1)
                .flowOn(AppDispatchers.getDefaultDispatcher())
                .asResource(clientScope)

    /**
     * Like accountType, every read repeats the lookup; getNameAndPicture always receives null here.
     */
    val userData: Resource<Pair<String, String>>
        get() = flow { emit(userProfileInfoUseCase.getNameAndPicture(null)) }
            .take(1)
            .flowOn(AppDispatchers.getDefaultDispatcher())
            .asResource(clientScope)
}
