/*
 * Builds PrivateRepositoryV2Impl around the HttpClient bound under the "V2" tag, plus the auth
 * store holder and the logger.
 */
package app.di.bindings

import app.auth.AuthStoreHolder
import app.logging.TaggedLogger
import app.network.PrivateRepositoryV2Impl
import io.ktor.client.HttpClient
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

internal object HttpClientServiceBinding : (DirectDIAware) -> PrivateRepositoryV2Impl {
    /**
     * Only the client lookup carries a tag; an untagged HttpClient binding would not satisfy it.
     */
    override fun invoke(aware: DirectDIAware): PrivateRepositoryV2Impl = PrivateRepositoryV2Impl(
        client = aware.directDI.Instance(generic<HttpClient>(), "V2"),
        authStoreHolder = aware.directDI.Instance(generic<AuthStoreHolder>(), null),
        logger = aware.directDI.Instance(generic<TaggedLogger>(), null)
    )
}
