/*
 * Builds an AccountProvider from a stored row: it finds the option whose tag equals the stored tag
 * and defaults missing flags to false.
 */
package app.data.repository;

import com.lorlatec.x.db.model.AccountProvider;
import com.lorlatec.x.db.model.AccountProviderOption;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class AccountRowMapper extends Lambda<AccountProvider> implements Function3<String, Boolean, Boolean, AccountProvider> {
  public static final AccountRowMapper instance = new AccountRowMapper();

  AccountRowMapper() {
    super(3);
  }
  
  public final AccountProvider invoke(String tag, Boolean enabled, Boolean primary) {
    // A null tag throws here, before the search starts.
    Intrinsics.checkNotNull(tag);
    AccountProviderOption[] options = AccountProviderOption.values();
    AccountProviderOption key = null;
    int b = 0;
    int i = options.length;
    // A linear scan over all options, in which the first option with an equal tag wins.
    while (b < i) {
      AccountProviderOption accountProviderOption = options[b];
      if (Intrinsics.areEqual(tag, accountProviderOption.getTag())) {
        key = accountProviderOption;
        break;
      } 
      b++;
    } 
    // An unknown tag, say "abc", ends in an IllegalStateException with the message "Missing
    // provider: abc".
    if (key == null) {
      String str1 = "Missing provider: ";
      String str2 = String.valueOf(tag);
      String message = str1.concat(str2);
      throw new IllegalStateException(message.toString());
    } 
    // A NULL enabled or primary column becomes false.
    boolean bool = false, bool1 = false;
    if (enabled != null)
      bool = enabled.booleanValue(); 
    if (primary != null)
      bool1 = primary.booleanValue(); 
    return new AccountProvider(key, bool, bool1);
  }
}
