package io

import android.content.Context
import app.kyc.PhoneVerificationBottomSheet
import com.alleren.base.repository.database.entities.VerificationOptions
import com.alleren.release.R
import go.GenericBottomSheetData
import go.InProgressSheetHolder

/**
 * Builds the identity-verification sheets a number's screens show: the prompt to verify a number
 * that needs an identity check, the same prompt after a failed check (with the server's reason),
 * the "check in progress" notice, and the address-requirement notice of the purchase summary.
 */
object IdVerificationDialogs {

    /** Asks the user to verify their identity for the number [phoneId]. */
    @JvmStatic
    fun createVerifySheet(phoneId: String, options: VerificationOptions?, context: Context): PhoneVerificationBottomSheet =
        PhoneVerificationBottomSheet.newInstance(
            phoneId,
            options ?: VerificationOptions(),
            GenericBottomSheetData(
                title = R.string.idVerificationAlert,
                subtitle = context.getString(R.string.idVerificationDescription),
                primaryButtonTitle = R.string.verifyYourIdentityStart,
                secondaryButtonTitle = R.string.contactSupport,
                dismissAfterPrimaryButtonClicked = false,
                bottomSheetName = "VerifyYourIdentity",
            )
        )

    /** Same as [createVerifySheet]. */
    @JvmStatic
    fun createVerificationSheet(phoneId: String, options: VerificationOptions?, context: Context): PhoneVerificationBottomSheet =
        createVerifySheet(phoneId, options, context)

    /** The prompt after a failed check; [error] is the server's reason (empty: the generic text). */
    @JvmStatic
    fun createErrorVerifySheet(phoneId: String, error: String, options: VerificationOptions?, context: Context): PhoneVerificationBottomSheet =
        PhoneVerificationBottomSheet.newInstance(
            phoneId,
            options ?: VerificationOptions(),
            GenericBottomSheetData(
                title = R.string.idVerificationFailed,
                subtitle = error.ifEmpty { context.getString(R.string.verifyYourIdentityErrorDescription) },
                primaryButtonTitle = R.string.tryAgain,
                secondaryButtonTitle = R.string.contactSupport,
                dismissAfterPrimaryButtonClicked = false,
                bottomSheetName = "VerifyYourIdentityError",
            )
        )

    /** Tells the user the identity check is still running. */
    @JvmStatic
    fun createInProgressSheet(context: Context): InProgressSheetHolder =
        InProgressSheetHolder.newInstance(
            GenericBottomSheetData(
                title = R.string.idVerificationInProgress,
                subtitle = context.getString(R.string.idVerificationInProgressDetails),
                primaryButtonTitle = R.string.gotIt,
                bottomSheetName = "VerificationInProgress",
            )
        )

    /** The notice that a number needs an address or identity check; [description] says which. */
    @JvmStatic
    fun create(description: String?): InProgressSheetHolder =
        InProgressSheetHolder.newInstance(
            GenericBottomSheetData(
                title = R.string.idVerificationAlert,
                subtitle = description,
                primaryButtonTitle = R.string.iUnderstand,
                bottomSheetName = "VerificationRequired",
            )
        )
}
