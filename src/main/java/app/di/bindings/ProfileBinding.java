package app.di.bindings;

import app.usecase.FirstLoadUserUseCaseImpl;

/**
 * Binding for the concrete FirstLoadUserUseCaseImpl, not for an interface.
 */
public final class ProfileBinding extends i.a.a.m<FirstLoadUserUseCaseImpl> {
}
