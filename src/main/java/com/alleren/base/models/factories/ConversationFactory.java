/*
 * Returns the SMS conversation between one of the user's phones and a recipient, and creates and
 * saves one when none is stored. The recipient is first normalized to E.164, so the lookup and any
 * new record both use one form of the number. Both entry points are synchronized on the one shared
 * instance, so two calls through this factory cannot both miss the lookup and create the same
 * conversation twice.
 */
package com.alleren.base.models.factories;

import androidx.annotation.NonNull;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.alleren.base.AllerenApp;
import com.alleren.base.databaseTransaction.ConversationsDBTransaction;
import com.alleren.base.models.server.Conversation;
import com.alleren.base.models.server.Event;
import com.alleren.base.models.server.PhoneNumber;

import java.util.ArrayList;
import java.util.Locale;

public class ConversationFactory
{
	private final Object groupLock = new Object();
	private static final ConversationFactory ourInstance = new ConversationFactory();

	private ConversationFactory()
	{
	}

	public static ConversationFactory getInstance()
	{
		return ourInstance;
	}

	public synchronized Conversation createSMSConversation(@NonNull String phoneId, @NonNull String recipient)
	{
		try
		{
			// A number without a country code is read as belonging to the device's default
			// country. On a parse failure, the catch below keeps the input as typed, and that raw
			// string is then used for the lookup and as the id.
			Phonenumber.PhoneNumber mobilePhoneNumber = PhoneNumberUtil.getInstance().parse(recipient, Locale.getDefault().getCountry());
			recipient = PhoneNumberUtil.getInstance().format(mobilePhoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
		}
		catch (Exception e)
		{
			// Keep the recipient as given if it can't be parsed
		}

		Conversation conversation = ConversationsDBTransaction.findSMSConversation(phoneId, recipient);
		if (conversation != null)
			return conversation;

		conversation = new Conversation();
		{
			conversation.setConversationId(recipient);
			conversation.setStatus(false);
			conversation.setCreatedAt(System.currentTimeMillis());
			conversation.setType(Event.Type.Sms);
			conversation.setAccId(AllerenApp.instance.getAccountId());
			conversation.setPhoneId(phoneId);
			// A final copy is needed because recipient was reassigned above, and the anonymous
			// list below can only capture effectively final locals.
			final String finalFormattedNumber = recipient;
			conversation.setRecipients(new ArrayList<String>()
			{{
				add(finalFormattedNumber);
			}});
			conversation.setLatestEventTimestamp(System.currentTimeMillis());

			ConversationsDBTransaction.save(conversation, true);
		}

		return conversation;
	}

	public synchronized Conversation createSMSConversation(@NonNull PhoneNumber phoneNumber, @NonNull String recipientPhone)
	{
		return createSMSConversation(phoneNumber.getId(), recipientPhone);
	}
}
