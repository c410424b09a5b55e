/*
 * Declares account storage: blocking calls that read or write the account id, provider, login and
 * credential pairs, plus Flows of email notification flags and account details.
 */
package app.data.repository;

import com.lorlatec.x.db.model.AccountProvider;
import com.lorlatec.x.db.model.AccountProviderOption;
import com.lorlatec.x.networking.model.EmailNotificationResponse;

import java.util.List;

import kotlin.Pair;

import kotlinx.coroutines.flow.Flow;

public interface AccountRepository {
  long getAccountId();
  
  void updateAccountProvider(long accountId, String name, AccountProviderOption provider);
  
  AccountProvider getAccountProvider();
  
  void updateAccountLogin(long serverId, String login);
  
  void setCredentials(String key, String value);
  
  Flow<List<Pair<String, Boolean>>> observeEmailNotifications();
  
  void replaceEmailNotifications(List<EmailNotificationResponse> emailNotifications);
  
  Flow<Pair<String, String>> observeAccountDetails();
}
