/*
 * Empty Kodein TypeReference subclass that captures ServerConfigImpl as a type token.
 */
package app.di.bindings;

import app.network.ServerConfigImpl;

public final class AccountBinding extends org.kodein.type.TypeReference<ServerConfigImpl> {
}
