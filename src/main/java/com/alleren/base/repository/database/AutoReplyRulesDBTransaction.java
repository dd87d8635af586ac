/*
 * Wraps the greenDAO data-access object of the auto-reply rules table, taken from the session in
 * the constructor. The methods write a batch, read the current account's rules and delete one
 * rule. No other state is kept, so the calls may come in any order.
 */
package com.alleren.base.repository.database;

import androidx.annotation.NonNull;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.repository.database.entities.AutoReplyRule;

import java.util.List;

/**
 * Reads and writes the auto-reply rules of the signed-in account.
 */
public class AutoReplyRulesDBTransaction {

    private final AutoReplyRuleDao autoReplyRuleDao;

    public AutoReplyRulesDBTransaction(DaoSession daoSession) {
        autoReplyRuleDao = daoSession.getAutoReplyRuleDao();
    }

    /**
     * Replaces rows with the same id. notify is kept for callers that ask for it; the rules
     * screens read the table again when they are shown.
     */
    public void bulkInsert(@NonNull List<AutoReplyRule> autoReplyRules, boolean notify) {
        // An empty list returns at once, so no transaction is opened for nothing.
        if (!autoReplyRules.isEmpty()) {
            autoReplyRuleDao.insertOrReplaceInTx(autoReplyRules);
        }
    }

    public List<AutoReplyRule> findAll() {
        // Rows whose acc column differs from the signed-in account id are left out.
        return autoReplyRuleDao.queryBuilder()
                .where(AutoReplyRuleDao.Properties.Acc.eq(AllerenApp.Companion.getAccountId()))
                .list();
    }

    public void delete(@NonNull AutoReplyRule autoReplyRule) {
        autoReplyRuleDao.delete(autoReplyRule);
    }
}
