package app.di.bindings;

/**
 * Same ContextHolder type argument as LoggerBinding; neither class has a body.
 */
public final class ErrorBinding extends i.a.a.m<ContextHolder> {
}
