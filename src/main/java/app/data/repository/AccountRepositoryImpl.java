/*
 * Implements AccountRepository over two query objects. Reads run at once and block. Writes are
 * either single statements or run inside transactions through the inner Lambda classes. The
 * observe methods wrap a Query in a Flow using the SQLDelight coroutine helpers.
 */
package app.data.repository;

import app.db.queries.EmailNotificationQueries;
import app.db.queries.AccountQueries;
import com.lorlatec.x.db.model.AccountProvider;
import com.lorlatec.x.db.model.AccountProviderOption;
import com.lorlatec.x.networking.model.EmailNotificationResponse;
import com.squareup.sqldelight.TransactionWithoutReturn;
import com.squareup.sqldelight.runtime.coroutines.FlowQuery;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.flow.Flow;

public final class AccountRepositoryImpl implements AccountRepository {
  private final AccountQueries accountQueries;
  
  private final EmailNotificationQueries emailNotificationsQueries;
  
  public AccountRepositoryImpl(AccountQueries accountQueries, EmailNotificationQueries emailNotificationsQueries) {
    this.accountQueries = accountQueries;
    this.emailNotificationsQueries = emailNotificationsQueries;
  }
  
  public long getAccountId() {
    // executeAsOne fails unless getLastId returns exactly one row.
    return ((Number)accountQueries.getLastId().executeAsOne()).longValue();
  }
  
  public void updateAccountProvider(long accountId, String name, AccountProviderOption provider) {
    // Stores the provider's tag, which AccountRowMapper maps back to an AccountProviderOption on
    // read.
    accountQueries.insertAccount(accountId, name, provider.getTag());
  }
  
  public AccountProvider getAccountProvider() {
    // Returns null when no row matches. A stored tag with no matching option makes
    // AccountRowMapper throw instead.
    return (AccountProvider)accountQueries.queryFiltered(AccountRowMapper.instance).executeAsOneOrNull();
  }
  
  public void updateAccountLogin(long serverId, String login) {
    // Passing false lets this join an already open transaction instead of failing.
    accountQueries.transaction(false, new UpdateAccountLogin(serverId, login));
  }
  
  public void setCredentials(String key, String value) {
    accountQueries.insertPair(key, value);
  }
  
  public Flow<List<Pair<String, Boolean>>> observeEmailNotifications() {
    // The id argument comes from countAll once, when this method is called. The Flow keeps that
    // value even if the count changes later.
    return FlowQuery.mapToList(FlowQuery.toFlow(emailNotificationsQueries.getEmailNotifications(((Number)accountQueries.countAll().executeAsOne()).longValue(), EmailNotificationPairMapper.instance)));
  }
  
  public void replaceEmailNotifications(List<EmailNotificationResponse> emailNotifications) {
    emailNotificationsQueries.transaction(false, new ReplaceEmailNotifications(emailNotifications));
  }
  
  public Flow<Pair<String, String>> observeAccountDetails() {
    // Emits null while queryPairs has no row.
    return FlowQuery.mapToOneOrNull(FlowQuery.toFlow(accountQueries.queryPairs(AccountPairMapper.instance)));
  }
  
  private final class UpdateAccountLogin extends Lambda<Unit> implements Function1<TransactionWithoutReturn, Unit> {
    private final long serverId;

    private final String login;

    UpdateAccountLogin(long serverId, String login) {
      super(1);
      this.serverId = serverId;
      this.login = login;
    }

    public final Unit invoke(TransactionWithoutReturn receiver) {
      // Writes only when serverId differs from the current last id: with a last id of 42, a call
      // for 42 does nothing. The read and the update share one transaction.
      if (this.serverId != ((Number)accountQueries.getLastId().executeAsOne()).longValue())
        accountQueries.updateAccount(this.serverId, this.login); 
      return Unit.INSTANCE;
    }
  }
  
  private final class ReplaceEmailNotifications extends Lambda<Unit> implements Function1<TransactionWithoutReturn, Unit> {
    private final List<EmailNotificationResponse> emailNotifications;

    ReplaceEmailNotifications(List<EmailNotificationResponse> emailNotifications) {
      super(1);
      this.emailNotifications = emailNotifications;
    }

    public final Unit invoke(TransactionWithoutReturn receiver) {
      // The countAll result is used as the id for every upsert. With no row nothing is written,
      // and an empty list also writes nothing.
      Long userId = (Long)accountQueries.countAll().executeAsOneOrNull();
      if (userId != null) {
        long id = userId.longValue();
        for (EmailNotificationResponse notification : this.emailNotifications)
          emailNotificationsQueries.upsertEmailNotification(notification.getSubscribed(), id, notification.getType()); 
      }
      return Unit.INSTANCE;
    }
  }
}
