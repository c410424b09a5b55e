/*
 * Produces the platform HTTP client by calling HttpClientFactory.createWithHost with the resolved
 * logger and ServerConfig, a fixed false flag and the literal "ANDROID". The result is typed only
 * as Any.
 */
package app.di.bindings

import app.logging.TaggedLogger
import app.network.ServerConfig
import app.di.httpclient.HttpClientFactory
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

internal object PlatformSourceFactory : (DirectDIAware) -> Any {
  override fun invoke(aware: DirectDIAware): Any {
    val instance: Any = HttpClientFactory.createWithHost(
        aware.directDI.Instance(generic<TaggedLogger>(), null),
        aware.directDI.Instance(generic<ServerConfig>(), null),
        false,
        "ANDROID"
    )
    return instance
  }
}
