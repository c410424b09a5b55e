package app.usecase;

import app.data.repository.AccountRepository;
import app.logging.TaggedLogger;
import app.network.InAppPurchaseApi;
import app.prefs.PreferencesStore;

import kotlin.C.c.q;

/**
 * Keeps only the purchase API and the account repository; the other two arguments are not stored.
 */
public final class AccountUseCase implements UseCase {
    private final InAppPurchaseApi privateRepository;
    private final AccountRepository accountDao;

    public AccountUseCase(PreferencesStore userPrefs, InAppPurchaseApi privateRepositoryV2, AccountRepository accountDao, TaggedLogger logger) {
        // userPrefs and logger go through q.d like the rest but no field keeps them.
        q.d(userPrefs, "userPrefs");
        q.d(privateRepositoryV2, "privateRepositoryV2");
        q.d(accountDao, "accountDao");
        q.d(logger, "logger");
        this.privateRepository = privateRepositoryV2;
        this.accountDao = accountDao;
    }
}
