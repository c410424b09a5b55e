package app.di.bindings;

import app.coroutines.CoroutineProvider;

/**
 * Binding for CoroutineProvider; it adds nothing to the superclass.
 */
public final class ImageBinding extends i.a.a.m<CoroutineProvider> {
}
