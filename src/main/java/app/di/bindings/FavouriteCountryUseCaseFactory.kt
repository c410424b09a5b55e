package app.di.bindings

import app.data.repository.CountryRepository
import app.data.repository.UserDao
import app.logging.TaggedLogger
import app.network.SocialApi
import app.network.UserApi
import app.usecase.FavouriteCountryUseCaseImpl
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

internal object FavouriteCountryUseCaseFactory : (DirectDIAware) -> FavouriteCountryUseCaseImpl {
    /**
     * Builds FavouriteCountryUseCaseImpl. The SocialApi binding fills its privateRepositoryV1 parameter,
     * and both the local UserDao and the remote UserApi are supplied.
     */
    override fun invoke(aware: DirectDIAware): FavouriteCountryUseCaseImpl = FavouriteCountryUseCaseImpl(
        countryDao = aware.directDI.Instance(generic<CountryRepository>(), null),
        privateRepositoryV1 = aware.directDI.Instance(generic<SocialApi>(), null),
        userDao = aware.directDI.Instance(generic<UserDao>(), null),
        publicRepository = aware.directDI.Instance(generic<UserApi>(), null),
        logger = aware.directDI.Instance(generic<TaggedLogger>(), null)
    )
}
