/*
 * Builds AccountUseCase from a PreferencesStore, the in-app purchase API, the account repository
 * and the logger, each resolved from the container by its declared type with no tag.
 */
package app.di.bindings

import app.data.repository.AccountRepository
import app.logging.TaggedLogger
import app.network.InAppPurchaseApi
import app.prefs.PreferencesStore
import app.usecase.AccountUseCase
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal object AccountUseCaseFactory : (DirectDIAware) -> AccountUseCase {
    override fun invoke(p1: DirectDIAware): AccountUseCase {
        val preferencesStore: PreferencesStore = p1.instance(tag = null)
        val inAppPurchaseApi: InAppPurchaseApi = p1.instance(tag = null)
        val accountRepositoryImpl: AccountRepository = p1.instance(tag = null)
        val taggedLogger: TaggedLogger = p1.instance(tag = null)
        // Arguments are positional, so their order must match the AccountUseCase constructor; a
        // missing binding makes instance throw before this call is reached.
        return AccountUseCase(preferencesStore, inAppPurchaseApi, accountRepositoryImpl, taggedLogger)
    }
}
