/*
 * Holds one Account in a public non-final field any caller may reassign.
 */
package app.accounts;

import com.alleren.base.repository.database.entities.Account;

public class MutableAccountHolder {
    public Account account;

    public MutableAccountHolder(final Account account) {
        this.account = account;
    }
}
