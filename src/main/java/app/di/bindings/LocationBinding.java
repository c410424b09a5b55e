package app.di.bindings;

import app.usecase.LoadPremiumUseCaseImpl;

/**
 * Binding for the concrete LoadPremiumUseCaseImpl, not for an interface.
 */
public final class LocationBinding extends i.a.a.m<LoadPremiumUseCaseImpl> {
}
