/*
 * Declares a view model that keeps a social API, a receipt use case, a flag use case and an
 * account repository as private properties, while the logger is a plain constructor parameter.
 */
package com.lorlatec.x.vm.presentation

import app.data.repository.AccountRepository
import app.usecase.UseCase
import app.usecase.FlagUseCase
import app.network.SocialApi
import app.logging.TaggedLogger
import com.lorlatec.x.vm.BaseViewModel

class InAppPurchaseViewModel(
    private val privateRepositoryV1: SocialApi,
    private val appleReceiptUseCase: UseCase,
    private val premiumUseCase: FlagUseCase,
    private val accountDao: AccountRepository,
    logger: TaggedLogger,
) : BaseViewModel()
