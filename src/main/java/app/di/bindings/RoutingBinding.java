package app.di.bindings;

import app.auth.AuthStoreHolder;

/**
 * Binding for AuthStoreHolder; empty body, all behavior comes from the superclass.
 */
public final class RoutingBinding extends i.a.a.m<AuthStoreHolder> {
}
