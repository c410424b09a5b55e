/*
 * Kodein type token for UserDao, the same type ShareBinding captures.
 */
package app.di.bindings;

import app.data.repository.UserDao;

public final class PreferenceBinding extends org.kodein.type.TypeReference<UserDao> {
}
