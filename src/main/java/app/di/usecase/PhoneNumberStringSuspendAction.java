/*
 * Action on a phone number and a string, finished through a SuspendCallback continuation; its
 * result is an untyped Object.
 */
package app.di.usecase;

import com.alleren.base.repository.database.entities.PhoneNumber;
import coroutine.SuspendCallback;

public interface PhoneNumberStringSuspendAction {
    Object invoke(PhoneNumber phoneNumber, String str, SuspendCallback continuation);
}
