/*
 * Builds auth stores from the logger, preferences, time source and user API given at construction.
 * storeFor picks a store by the provider option's ordinal, and createRemoteStore builds the same
 * JWT store that storeFor returns for ordinals 1 to 3.
 */
package app.auth;

import com.lorlatec.x.db.model.AccountProviderOption;

import app.auth.store.AnonymousAuthStore;
import app.auth.store.AuthStore;
import app.auth.store.JwtLoginStoreImpl;
import app.logging.TaggedLogger;
import app.network.UserApi;
import app.prefs.PreferencesStore;
import app.time.TimeSource;

import kotlin.NoWhenBranchMatchedException;

public final class AuthStoreFactory {
    private TaggedLogger logger;

    private PreferencesStore userPrefs;

    private TimeSource dateUtils;

    private UserApi publicRepo;

    public final AuthStore storeFor(AccountProviderOption providerOption) {
        // Cases follow the declaration order of AccountProviderOption constants, so reordering
        // those constants changes which store is built.
        switch (providerOption.ordinal()) {
            case 0:
                return new AnonymousAuthStore(userPrefs);
            case 1:
            case 2:
            case 3:
                return new JwtLoginStoreImpl(userPrefs, dateUtils, publicRepo, logger);
        }
        // Any ordinal without a case, such as one for a newly added constant, throws here.
        throw new NoWhenBranchMatchedException();
    }

    public AuthStoreFactory(TaggedLogger logger, PreferencesStore userPrefs,
                            TimeSource dateUtils, UserApi publicRepo) {
        this.logger = logger;
        this.userPrefs = userPrefs;
        this.dateUtils = dateUtils;
        this.publicRepo = publicRepo;
    }

    public final JwtLoginStoreImpl createRemoteStore() {
        return new JwtLoginStoreImpl(this.userPrefs, this.dateUtils,
                this.publicRepo, this.logger);
    }
}
