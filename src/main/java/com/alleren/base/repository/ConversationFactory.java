/*
 * Finds or creates the SMS conversation between a phone id and a recipient number. The recipient
 * is first formatted for the device's default country, and that value serves as both the lookup
 * key and the new conversation's id. All three public methods are synchronized on the one shared
 * instance, so their lookups and creations run one at a time.
 */
package com.alleren.base.repository;

import androidx.annotation.NonNull;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.util.PhoneNumberUtils;
import com.alleren.base.repository.database.ConversationsDBTransaction;
import com.alleren.base.repository.database.entities.Conversation;
import com.alleren.base.repository.database.entities.Event;
import com.alleren.base.repository.database.entities.PhoneNumber;

import java.util.Locale;

public class ConversationFactory {
	/**
	 * Created eagerly when the class loads; the private constructor keeps it the only instance.
	 */
	private static final ConversationFactory ourInstance = new ConversationFactory();

	private ConversationFactory() {
	}

	public static ConversationFactory getInstance() {
		return ourInstance;
	}

	public synchronized Conversation createSMSConversation(@NonNull String phoneId, @NonNull String to, boolean save) {
		/*
		 * Find Existing Conversation
		 */
		String toFormatted = PhoneNumberUtils.format(to, Locale.getDefault().getCountry());
		// If formatting yields null, the raw recipient string is used unchanged.
		if (toFormatted != null) {
			to = toFormatted;
		}

		Conversation existingConversation = ConversationsDBTransaction.findSMSConversation(phoneId, to);
		if (existingConversation == null) {
			existingConversation = new Conversation();
			existingConversation.setConversationId(to);
			existingConversation.setStatus(false);
			// Creation time and latest event time are read in separate calls, so they can differ
			// by a few milliseconds.
			existingConversation.setCreatedAt(System.currentTimeMillis());
			existingConversation.setType(Event.Type.Sms);
			existingConversation.setAccId(AllerenApp.Companion.getAccountId());
			existingConversation.setPhoneId(phoneId);
			existingConversation.setLatestEventTimestamp(System.currentTimeMillis());

			// With save set to false, the new conversation is returned without being stored, so a
			// later call for the same pair creates another object.
			if (save) {
				ConversationsDBTransaction.save(existingConversation, save);
			}
		}

		return existingConversation;
	}

	/**
	 * Both convenience overloads always save; the PhoneNumber overload passes only the number's
	 * id.
	 */
	public synchronized Conversation createSMSConversation(@NonNull String phoneId, @NonNull String to) {
		return createSMSConversation(phoneId, to, true);
	}

	public synchronized Conversation createSMSConversation(@NonNull PhoneNumber phoneNumber, @NonNull String to) {
		return createSMSConversation(phoneNumber.getId(), to, true);
	}
}
