package com.alleren.base.interfaces;

import com.alleren.base.repository.database.entities.AutoReplyRule;
import com.alleren.base.repository.database.entities.PhoneNumber;

/**
 * Auto-reply hooks: open for a database PhoneNumber entity, open an editor for an AutoReplyRule,
 * save, and exit; none return a value.
 */
public interface NumberAutoReplyInterface {

    void goToNumberAutoReply(PhoneNumber phoneNumber);

    void openAutoReplyEditor(AutoReplyRule autoReplyRule);

    void saveNumberAutoReply();

    void exitNumberAutoReply();
}
