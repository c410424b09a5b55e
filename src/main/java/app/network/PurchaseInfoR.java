/*
 * Declares an empty final subtype of Ktor's TypeBase, adding no members.
 */
package app.network;

import io.ktor.client.call.TypeBase;

public final class PurchaseInfoR extends TypeBase {}
