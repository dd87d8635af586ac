/*
 * Action on a single phone number with a SuspendCallback continuation, returning an untyped
 * Object.
 */
package app.di.usecase;

import com.alleren.base.repository.database.entities.PhoneNumber;
import coroutine.SuspendCallback;

public interface PhoneNumberSuspendAction {
    Object invoke(PhoneNumber phoneNumber, SuspendCallback continuation);
}
