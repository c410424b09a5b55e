/*
 * Pairs a String with a Boolean in the order given, passing a null Boolean through.
 * observeEmailNotifications uses the one shared instance for each row.
 */
package app.data.repository;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class EmailNotificationPairMapper extends Lambda<Pair<String, Boolean>> implements Function2<String, Boolean, Pair<String, Boolean>> {
  public static final EmailNotificationPairMapper instance = new EmailNotificationPairMapper();

  EmailNotificationPairMapper() {
    super(2);
  }
  
  public final Pair<String, Boolean> invoke(String s1, Boolean s2) {
    return new Pair<>(s1, s2);
  }
}
