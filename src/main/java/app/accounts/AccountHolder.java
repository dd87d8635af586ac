/*
 * Wraps one Account in a public final field, set once at construction.
 */
package app.accounts;

import com.alleren.base.repository.database.entities.Account;

public class AccountHolder {
    public final Account account;

    public AccountHolder(final Account account) {
        this.account = account;
    }
}
