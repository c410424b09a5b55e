package app.di.bindings;

import app.data.repository.UserDao;

/**
 * Shares UserDao with PreferenceBinding; the two remain separate classes.
 */
public final class ShareBinding extends i.a.a.m<UserDao> {
}
