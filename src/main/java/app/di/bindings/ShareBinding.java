/*
 * Kodein type token for UserDao, also captured by PreferenceBinding.
 */
package app.di.bindings;

import app.data.repository.UserDao;

public final class ShareBinding extends org.kodein.type.TypeReference<UserDao> {
}
