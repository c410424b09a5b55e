/*
 * Builds a PublicRepositoryImpl whose only dependency is the HttpClient bound under the tag "V1",
 * the same client lookup that ApiServiceFactory uses.
 */
package app.di.bindings

import app.network.PublicRepositoryImpl
import io.ktor.client.HttpClient
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

internal object ClientServiceFactory : (DirectDIAware) -> PublicRepositoryImpl {
  override fun invoke(aware: DirectDIAware): PublicRepositoryImpl {
    val instance: PublicRepositoryImpl = PublicRepositoryImpl(
        client = aware.directDI.Instance(generic<HttpClient>(), "V1")
    )
    return instance
  }
}
