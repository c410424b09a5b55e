/*
 * Kodein type token for AccountRepository, also captured by AuthBinding.
 */
package app.di.bindings;

import app.data.repository.AccountRepository;

public final class SessionStoreBinding extends org.kodein.type.TypeReference<AccountRepository> {
}
