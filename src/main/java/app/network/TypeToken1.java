/*
 * Empty final subclass of Ktor's TypeBase, adding no members or behaviour.
 */
package app.network;

import io.ktor.client.call.TypeBase;

public final class TypeToken1 extends TypeBase {
}
