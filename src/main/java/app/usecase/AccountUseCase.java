/*
 * Keeps an in-app purchase API and an account repository after null-checking all four constructor
 * arguments. It adds no methods to UseCase, which is itself empty.
 */
package app.usecase;

import app.data.repository.AccountRepository;
import app.logging.TaggedLogger;
import app.network.InAppPurchaseApi;
import app.prefs.PreferencesStore;

import kotlin.jvm.internal.Intrinsics;

public final class AccountUseCase implements UseCase {
    /**
     * Holds the constructor's privateRepositoryV2 argument under a shorter name.
     */
    private final InAppPurchaseApi privateRepository;
    private final AccountRepository accountDao;

    public AccountUseCase(PreferencesStore userPrefs, InAppPurchaseApi privateRepositoryV2, AccountRepository accountDao, TaggedLogger logger) {
        // userPrefs and logger go through checkNotNullParameter like the rest but no field keeps them.
        Intrinsics.checkNotNullParameter(userPrefs, "userPrefs");
        Intrinsics.checkNotNullParameter(privateRepositoryV2, "privateRepositoryV2");
        Intrinsics.checkNotNullParameter(accountDao, "accountDao");
        Intrinsics.checkNotNullParameter(logger, "logger");
        this.privateRepository = privateRepositoryV2;
        this.accountDao = accountDao;
    }
}
