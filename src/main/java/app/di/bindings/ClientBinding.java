package app.di.bindings;

/**
 * Binds the same type that DatabaseFactory.createDatabase returns as its driver.
 */
public final class ClientBinding extends i.a.a.m<d.e.a.j.b_2> {
}
