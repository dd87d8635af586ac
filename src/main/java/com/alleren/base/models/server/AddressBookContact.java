/*
 * Holds an address-book contact whose phone numbers are kept both as a JSON string and as a parsed
 * JSONArray, with the first pin-like entry moved out of the array into its own field.
 * setNumbersFromString parses the string into the array and the pin, and updateNumbers rebuilds
 * the string from the array with the pin appended. Whether a pin is present decides the avatar URL
 * and which endpoint deleteFromServer calls. saveToServer posts the name, numbers and photo, then
 * reparses the numbers from the server's reply and hands the returned contact to
 * ContactsDBTransaction.
 */
package com.alleren.base.models.server;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alleren.base.AllerenApp;
import com.alleren.base.databaseTransaction.ContactsDBTransaction;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.PhoneHelper;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.helpers.http.HTTPHelper;
import com.alleren.base.helpers.http.json.SingleItemResponse;
import com.alleren.base.interfaces.CompleteHandler;
import com.alleren.base.models.client.AllerenBaseContact;

import java.io.Serializable;
import java.util.UUID;

/**
 * Represents a Alleren Contact object returned from the server
 */
public class AddressBookContact extends AllerenBaseContact implements Serializable
{
	private static final long serialVersionUID = 4233362120937789132L;
	private String id;
	private String acc;
	private String numbers;
	/**
	 * Parsed form of numbers without the pin; it is filled lazily by getNumbersArray and
	 * serialized back into numbers by updateNumbers.
	 */
	private JSONArray numbersArray;
	private String name;
	private String firstName;
	private String lastName;
	private String photo;
	private String emails;
	private boolean isHidden;
	private boolean isV4;
	private String pin;

	public AddressBookContact(String id, String acc, String numbers, String name, String photo, boolean isHidden, String emails, String pin, boolean isV4, String firstName, String lastName)
	{
		this.id = id;
		this.acc = acc;
		this.numbers = numbers;
		this.name = name;
		this.photo = photo;
		this.isHidden = isHidden;
		this.emails = emails;
		this.pin = pin;
		this.isV4 = isV4;
		this.firstName = firstName;
		this.lastName = lastName;
	}

	public AddressBookContact()
	{
	}

	public String getId() {
			return id;
	}

	public void setId(String id) {
			this.id = id;
	}

	public String getAcc() {
			return acc;
	}

	public void setAcc(String acc) {
		this.acc = acc;
	}

	public void generateId()
	{
		this.id = UUID.randomUUID().toString();
	}


	public String getNumbers() {
			return numbers;
	}

	/**
	 * Serializes the array and reparses it, so pin extraction runs on the given list.
	 */
	public void setNumbers(JSONArray numbersArray)
	{
		this.setNumbersFromString(JSON.toJSONString(numbersArray));
	}

	/**
	 * Only the string is replaced. An array parsed earlier keeps its old contents, because
	 * getNumbersArray reparses only while the array is null.
	 */
	public void setNumbers(String numbers)
	{
		this.numbers = numbers;
	}

	public JSONArray getNumbersArray()
	{
		if (numbersArray == null && numbers != null)
		{
			setNumbersFromString(numbers);
		}
		return numbersArray;
	}

	public void setNumbersFromString(String numbersString)
	{
		this.numbers = numbersString;
		// The pin is cleared first so that a pin from an earlier list does not survive when the
		// new list has none.
		this.pin = null;
		this.numbersArray = JSON.parseArray(this.numbers);

		if (numbersArray != null)
		{
			for (int i = 0; i < numbersArray.size(); i++)
			{
				try
				{
					// A null entry throws here; the exception is logged and the loop moves on to
					// the next entry.
					String number = numbersArray.get(i).toString();
					if (PhoneHelper.isNumberPinNumber(number))
					{
						this.pin = number;
						break;
					}
				} catch (NullPointerException e)
				{
					LoggingHelper.logException(e);
					Log.e(AddressBookContact.class.getName(), "Null value in contact number list", e);
				}
			}

			// Removes the first entry equal to the pin. When no pin was found, this removes the
			// first null entry, if there is one.
			numbersArray.remove(this.pin);
		}
		else
		{
			numbersArray = new JSONArray();
		}
	}

	public void addNumber(String number)
	{
		// Forces the lazy parse first, so the new number is added to the existing numbers instead
		// of to an empty array.
		getNumbersArray();
		if (numbersArray == null)
		{
			numbersArray = new JSONArray();
		}
		numbersArray.add(number);
		updateNumbers();
	}

	/**
	 * Requires numbersArray to be non-null. The pin goes last: for an array holding "a" and "b"
	 * with pin "p", the string becomes a list of "a", "b", "p".
	 */
	public void updateNumbers()
	{
		if (pin != null)
		{
				JSONArray allNumbers = new JSONArray();
				allNumbers.addAll(numbersArray);
				allNumbers.add(pin);

				numbers = allNumbers.toJSONString();
		}
		else
		{
				numbers = numbersArray.toJSONString();
		}
	}


	public String getName() {
			return name;
	}

	public void setName(String name)
	{
		this.name = name;
		if (name == null)
		{
			this.firstName = "";
			this.lastName = "";
		}
		else
		{
			// Splits at the first space only: "Ann Marie Lee" gives first name "Ann" and last name
			// "Marie Lee". A single word leaves lastName null, while a null name sets both parts
			// to empty strings.
			String[] nameParts = name.split(" ", 2);
			this.firstName = nameParts[0];
			this.lastName = nameParts.length >= 2 ? nameParts[1] : null;
		}
	}


	public String getFirstName()
	{
		return firstName;
	}

	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}

	public String getLastName()
	{
		return lastName;
	}

	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}

	public String getPhoto() {
			if (this.getPin() != null)
			{
					return this.createPinPhotoUrl(this.getPin());
			}

			return photo;
	}

	public void setPhoto(String photo) {
			this.photo = photo;
	}

	public String getEmails() {
			return emails;
	}

	public void setEmails(String emails) {
			this.emails = emails;
	}

	public boolean getIsHidden() {
			return isHidden;
	}

	public void setIsHidden(boolean isHidden) {
			this.isHidden = isHidden;
	}

	public boolean getIsV4() {
			return isV4;
	}

	public void setIsV4(boolean isV4) {
			this.isV4 = isV4;
	}

	@Override
	public ContactName getContactName()
	{
		return new ContactName(this.getName());
	}

	@Override
	public String getDisplayName()
	{
			return this.getName();
	}

	@Override
	public String getAvatarPhotoUrlString()
	{
		// Use a pin handler
		if (this.getPin() != null)
		{
			return this.createPinPhotoUrl(this.getPin());
		}

		// Otherwise try for a normal photo url
		if (this.getPhoto() != null)
		{
			return getPhoto();
		}

		// Otherwise there is no photo
		return null;
	}

	public String getPin()
	{
			return pin;
	}

	public void setPin(String pin)
	{
		this.pin = pin;
	}


	public void deleteFromServer(Context context, final CompleteHandler completeHandler)
	{
		// Both delete paths report the request's success flag to the caller once the task
		// finishes.
		HTTPHelper.FinishHandler finishHandler = new HTTPHelper.FinishHandler()
		{
			@Override
			public void onTaskFinish(boolean success, HTTPHelper.HTTPResponse response)
			{
				if (completeHandler != null)
				{
					completeHandler.onComplete(success);
				}
			}
		};
		if (TextUtils.isEmpty(getPin()))
		{
			// Contacts without a pin are deleted through the streams API
			AllerenApp.startTask(1, new AsyncRestHelper(context)
					.from(AllerenApp.getStreamsApi() + "/v1/users/" + this.getAcc() + "/items/" + this.getId())
					.withMethod(HTTPHelper.Method.DELETE)
					.withCredentials()
					.onFinish(finishHandler)
			);
		}
		else
		{
			AllerenApp.startTask(1, new AsyncRestHelper(context)
							.from(AllerenApp.getApi() + "/contact/" + this.getId())
							.withMethod(HTTPHelper.Method.DELETE)
							.withCredentials()
							.onFinish(finishHandler)
			);
		}
	}

	public void saveToServer(final Runnable successCallback, final Runnable failureCallback)
	{
		//don't sync if disabled
		if (!AllerenApp.instance.getSettings().isContactSyncEnabled())
		{
			// With contact sync off, the failure callback runs right away and no request is sent.
			if (failureCallback != null) { failureCallback.run(); }
			return;
		}

		final String oldId = this.getId();

		// An id whose length is not 24 is cleared so the POST goes to /contact/ without an id. For
		// example, a 36-character UUID from generateId is dropped, while oldId still holds it.
		if (this.getId() != null && this.getId().length() != 24)
		{
			this.setId(null);
		}

		// Reads the field directly, so the check is skipped when the numbers were never parsed. An
		// empty list nulls numbers, so no numbers key is sent.
		final JSONArray contactNumbers = this.numbersArray;

		if (contactNumbers != null)
		{
			if (contactNumbers.size() == 0)
			{
				this.numbers = null;
			}
		}

		// Emails are parsed only to null an empty list; they are not part of the request body.
		JSONArray emailArray = JSON.parseArray(this.getEmails());

		if (emailArray != null)
		{
			if (emailArray.size() == 0)
			{
				this.emails = null;
			}
		}

		JSONObject jsonContact = new JSONObject();
		if (this.id != null)
		{
			jsonContact.put("id", this.getId());
		}
		jsonContact.put("name", this.getName());

		if (this.numbers != null)
		{
			JSONArray sentNumbers = new JSONArray();
			sentNumbers.addAll(this.getNumbersArray());
			if (this.getPin() != null)
			{
				sentNumbers.add(this.getPin());
			}
			jsonContact.put("numbers", sentNumbers);
		}
		if (this.getPhoto() != null)
		{
			jsonContact.put("photo", this.getPhoto());
		}

		HTTPHelper.SuccessHandler successHandler = new HTTPHelper.SuccessHandler()
		{
			@Override
			public void onSuccess(HTTPHelper.HTTPResponse response)
			{
				SingleItemResponse<AddressBookContact> singleItemResponse = JSON.parseObject(response.readBody(), new TypeReference<SingleItemResponse<AddressBookContact>>()
				{
				});

				if (!singleItemResponse.isSuccess())
				{
					if (failureCallback != null) { failureCallback.run(); }
					return;
				}
				AddressBookContact responseContact = singleItemResponse.getData();

				// The stored numbers are replaced with the server's copy, and the pin is parsed
				// again from the returned list. Emails are not sent, so the local ones are kept.
				setNumbersFromString(responseContact.getNumbers());
				responseContact.setEmails(getEmails());

				// The server's contact, not this object, is passed along with oldId, the id this
				// object had before the request.
				ContactsDBTransaction.updateTempContact(responseContact, oldId, true);
				if (successCallback != null) { successCallback.run(); }
			}
		};

		HTTPHelper.ErrorHandler errorHandler = new HTTPHelper.ErrorHandler()
		{
			@Override
			public void onError(HTTPHelper.HTTPResponse response)
			{
				if (failureCallback != null) { failureCallback.run(); }
			}
		};

		Context context = AllerenApp.getContext();

		// The path ends with the id or with nothing when the id was cleared. The body object has
		// one public field, contact, which holds jsonContact.
		AllerenApp.startTask(1, new AsyncRestHelper(context)
						.from(AllerenApp.getApi() + "/contact/" + (this.id == null ? "" : this.getId()))
						.withMethod(HTTPHelper.Method.POST)
						.withCredentials()
						.withObject(new Object()
						{
							public Object contact = jsonContact;
						})
						.onSuccess(successHandler)
						.onError(errorHandler)
		);
	}
}
