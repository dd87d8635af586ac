/*
 * Checks how a stored AutoReplyRule becomes a list row through
 * AutoReplyViewObject.Companion.create. The rule name decides the row: a name matching the general
 * rule in any letter case gives the general type and general reply box, and any other name gives
 * the specific type. The second test covers rules with missing fields. A null or empty id still
 * yields a non-empty row id, and a null rule name or reply becomes an empty string.
 */
package com.alleren.base.number.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import autoreply.InputBoxType;
import autoreply.RuleState;
import autoreply.RuleViewType;
import com.alleren.base.repository.database.entities.AutoReplyRule;
import org.junit.Test;

/** Stored auto-reply rules become list rows: the general rule ("hu_auto_reply") versus keyword rules. */
public class AutoReplyViewObjectTest {

    @Test
    public void generalRuleIsRecognisedIgnoringCaseAndEditsTheGeneralReply() {
        // "HU_Auto_Reply" differs from the general rule's name only in letter case, so this row
        // proves the match ignores case.
        AutoReplyViewObject row = AutoReplyViewObject.Companion.create(
                new AutoReplyRule("r1", "acc", "+16502530000", "HU_Auto_Reply", "Busy now", true));
        assertEquals(RuleViewType.GENERAL_RULE_DEFAULT, row.getType());
        assertEquals(InputBoxType.GENERAL_REPLY, row.getInputBoxType());
        assertEquals("r1", row.getId());
        assertTrue(row.getEnabled());
        assertEquals(RuleState.DEFAULT, row.getState());
    }

    @Test
    public void keywordRuleIsSpecificAndMissingIdOrTextsAreFilledIn() {
        // Null id and null reply are the edge cases here. The keyword "price" is not the general
        // name, so the rule is specific.
        AutoReplyViewObject row = AutoReplyViewObject.Companion.create(
                new AutoReplyRule(null, "acc", "+16502530000", "price", null, false));
        assertEquals(RuleViewType.SPECIFIC_RULE_DEFAULT, row.getType());
        assertEquals(InputBoxType.SPECIFIC_REPLY, row.getInputBoxType());
        // The row still gets a non-empty id even though the rule had none, while getRuleId keeps
        // the stored null.
        assertFalse(row.getId().isEmpty());
        assertNull(row.getRuleId());
        assertEquals("price", row.getRule());
        assertEquals("", row.getReply());
        assertFalse(row.getEnabled());

        // An empty id and a null rule name also give a specific row, with the rule text filled in
        // as "".
        AutoReplyViewObject blank = AutoReplyViewObject.Companion.create(new AutoReplyRule("", "acc", "p", null, "x", true));
        assertEquals(RuleViewType.SPECIFIC_RULE_DEFAULT, blank.getType());
        assertEquals("", blank.getRule());
        assertFalse(blank.getId().isEmpty());
    }
}
