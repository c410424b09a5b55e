/*
 * Declares a Throwable subtype with no message and a field that stays null.
 */
package d.e.a;

final class c_2 extends Throwable {
    private final Object c = null;

    public c_2() {}
}
