/*
 * Pairs two strings in the order given. observeAccountDetails uses the one shared instance to turn
 * each queryPairs row into a Pair.
 */
package app.data.repository;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class AccountPairMapper extends Lambda<Pair<String, String>> implements Function2<String, String, Pair<String, String>> {
  public static final AccountPairMapper instance = new AccountPairMapper();

  AccountPairMapper() {
    super(2);
  }
  
  public final Pair<String, String> invoke(String s1, String s2) {
    return new Pair<>(s1, s2);
  }
}
