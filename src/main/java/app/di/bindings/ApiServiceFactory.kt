/*
 * Builds a PrivateRepositoryV1Impl for the DI container from three bindings that it looks up each
 * time it is invoked.
 */
package app.di.bindings

import app.auth.AuthStoreHolder
import app.network.PrivateRepositoryV1Impl
import app.logging.TaggedLogger
import io.ktor.client.HttpClient
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

internal object ApiServiceFactory : (DirectDIAware) -> PrivateRepositoryV1Impl {
  override fun invoke(aware: DirectDIAware): PrivateRepositoryV1Impl {
    // The client must come from an HttpClient bound under the tag "V1". The auth store holder and
    // the logger use the untagged (null) binding.
    val instance: PrivateRepositoryV1Impl = PrivateRepositoryV1Impl(
        client = aware.directDI.Instance(generic<HttpClient>(), "V1"),
        authStoreHolder = aware.directDI.Instance(generic<AuthStoreHolder>(), null),
        logger = aware.directDI.Instance(generic<TaggedLogger>(), null)
    )
    return instance
  }
}
