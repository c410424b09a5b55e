/*
 * Produces an HTTP client through HttpClientFactory.createWithPath, using the container's logger
 * and ServerConfig plus two fixed literal arguments.
 */
package app.di.bindings

import app.logging.TaggedLogger
import app.network.ServerConfig
import app.di.httpclient.HttpClientFactory
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

/**
 * The declared result type is Any, so code retrieving this binding has to know the concrete type
 * and cast to it.
 */
internal object PlatformServiceFactory : (DirectDIAware) -> Any {
    override fun invoke(instanceFactory: DirectDIAware): Any = HttpClientFactory.createWithPath(
        instanceFactory.instance<TaggedLogger>(),
        instanceFactory.instance<ServerConfig>(),
        false,
        "ANDROID"
    )
}
