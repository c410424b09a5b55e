/*
 * Kodein type token for AccountRepository, the same type SessionStoreBinding captures.
 */
package app.di.bindings;

import app.data.repository.AccountRepository;

public final class AuthBinding extends org.kodein.type.TypeReference<AccountRepository> {
}
