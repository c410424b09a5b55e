/*
 * Resolves the logger and server config, then returns the client that HttpClientFactory.create
 * builds from them, with false and "ANDROID" as fixed arguments.
 */
package app.di.bindings

import app.logging.TaggedLogger
import app.network.ServerConfig
import app.di.httpclient.HttpClientFactory
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

private val PlatformBinding: DirectDIAware.() -> Any? = {
  val logger = instance<TaggedLogger>()
  val serverConfig = instance<ServerConfig>()
  HttpClientFactory.create(logger, serverConfig, false, "ANDROID")
}
