/*
 * Defines the callback side of a binder interface for identity-credential operations, where each
 * callback pairs a Status with one result object. The nested Stub receives incoming transactions,
 * reads a Status and then a typed result from the parcel, calls finishRead, and dispatches to the
 * callback tied to the transaction code. Implementations subclass Stub and supply all fifteen
 * callbacks, and the sending side must write the Status before the result for every code.
 */
package identity.ipc;

import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import binder.BinderStub;
import binder.ParcelUtils;
import credentialdata.AccessLevel;
import credentialdata.CallerInfoBinding;
import credentialdata.CancelData;
import credentialdata.CapturedFile;
import credentialdata.ContactDetailCallbacks;
import credentialdata.ConversationViewModel;
import credentialdata.CredentialList;
import credentialdata.FormFieldView;
import credentialdata.IdentityData;
import credentialdata.PendingIntentData;
import credentialdata.RecorderEventListener;
import credentialdata.RegisterResult;
import credentialdata.RequestData;
import credentialdata.StatusData;
import credentialdata.UpdateResult;

public interface IdentityCredentialCallbacks extends IInterface {
    void onRegisterResult(Status status, RegisterResult result);

    void onGetCredentialResult(Status status, FormFieldView result);

    void onDeleteResult(Status status, RecorderEventListener result);

    void onSignInResult(Status status, ConversationViewModel result);

    void onIdentityResult(Status status, IdentityData result);

    void onPasswordResult(Status status, ContactDetailCallbacks result);

    void onCredentialList(Status status, CredentialList result);

    void onStatusResult(Status status, StatusData result);

    void onCredentialAvailable(Status status, CapturedFile result);

    void onUpdateResult(Status status, UpdateResult result);

    void onRequestResult(Status status, RequestData result);

    void onPendingIntentResult(Status status, PendingIntentData result);

    void onCreateCredentialResult(Status status, AccessLevel result);

    void onCancelResult(Status status, CancelData result);

    void onVerifyResult(Status status, CallerInfoBinding result);

    /**
     * Abstract receiver: it implements no callback itself, so a concrete subclass decides what
     * each result does.
     */
    abstract class Stub extends BinderStub implements IdentityCredentialCallbacks {
        public Stub() {
            // This descriptor string is handed to BinderStub as the receiver's interface token.
            super("com.google.android.gms.identitycredentials.internal.IIdentityCredentialCallbacks");
        }

        @Override
        protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
            switch (code) {
                // Code 1 delivers a FormFieldView to onGetCredentialResult; every case reads
                // Status first and its result second, matching the sender's write order, then
                // calls finishRead before the callback runs.
                case 1: {
                    Status status = ParcelUtils.readParcelable(data, Status.CREATOR);
                    FormFieldView result = ParcelUtils.readParcelable(data, FormFieldView.CREATOR);
                    finishRead(data);
                    onGetCredentialResult(status, result);
                    break;
                }
                // Code 2 goes to onIdentityResult with an IdentityData result.
                case 2: {
                    Status status = ParcelUtils.readParcelable(data, Status.CREATOR);
                    IdentityData result = ParcelUtils.readParcelable(data, IdentityData.CREATOR);
                    finishRead(data);
                    onIdentityResult(status, result);
                    break;
                }
                // Code 3 hands a ContactDetailCallbacks value to onPasswordResult.
                case 3: {
                    Status status = ParcelUtils.readParcelable(data, Status.CREATOR);
                    ContactDetailCallbacks result = ParcelUtils.readParcelable(data, ContactDetailCallbacks.CREATOR);
                    finishRead(data);
                    onPasswordResult(status, result);
                    break;
                }
                // Code 4 delivers the CredentialList to onCredentialList.
                case 4: {
                    Status status = ParcelUtils.readParcelable(data, Status.CREATOR);
                    CredentialList result = ParcelUtils.readParcelable(data, CredentialList.CREATOR);
                    finishRead(data);
                    onCredentialList(status, result);
                    break;
                }
                // Code 5 passes PendingIntentData to onPendingIntentResult.
                case 5: {
                    Status status = ParcelUtils.readParcelable(data, Status.CREATOR);
                    PendingIntentData result = ParcelUtils.readParcelable(data, PendingIntentData.CREATOR);
                    finishRead(data);
                    onPendingIntentResult(status, result);
                    break;
                }
                // Code 6, not 1, reaches onRegisterResult, the first callback declared above, so a
                // sender using code 6 gets a RegisterResult read here.
                case 6: {
                    Status status = ParcelUtils.readParcelable(data, Status.CREATOR);
                    RegisterResult result = ParcelUtils.readParcelable(data, RegisterResult.CREATOR);
                    finishRead(data);
                    onRegisterResult(status, result);
                    break;
                }
                // Code 7 carries CancelData to onCancelResult.
                case 7: {
                    Status status = ParcelUtils.readParcelable(data, Status.CREATOR);
                    CancelData result = ParcelUtils.readParcelable(data, CancelData.CREATOR);
                    finishRead(data);
                    onCancelResult(status, result);
                    break;
                }
                // Code 8 passes RequestData to onRequestResult.
                case 8: {
                    Status status = ParcelUtils.readParcelable(data, Status.CREATOR);
                    RequestData result = ParcelUtils.readParcelable(data, RequestData.CREATOR);
                    finishRead(data);
                    onRequestResult(status, result);
                    break;
                }
                // Code 9 carries a ConversationViewModel to onSignInResult.
                case 9: {
                    Status status = ParcelUtils.readParcelable(data, Status.CREATOR);
                    ConversationViewModel result = ParcelUtils.readParcelable(data, ConversationViewModel.CREATOR);
                    finishRead(data);
                    onSignInResult(status, result);
                    break;
                }
                // Code 10 hands a CallerInfoBinding to onVerifyResult.
                case 10: {
                    Status status = ParcelUtils.readParcelable(data, Status.CREATOR);
                    CallerInfoBinding result = ParcelUtils.readParcelable(data, CallerInfoBinding.CREATOR);
                    finishRead(data);
                    onVerifyResult(status, result);
                    break;
                }
                // Code 11 delivers a RecorderEventListener to onDeleteResult.
                case 11: {
                    Status status = ParcelUtils.readParcelable(data, Status.CREATOR);
                    RecorderEventListener result = ParcelUtils.readParcelable(data, RecorderEventListener.CREATOR);
                    finishRead(data);
                    onDeleteResult(status, result);
                    break;
                }
                // Code 12 passes a CapturedFile to onCredentialAvailable.
                case 12: {
                    Status status = ParcelUtils.readParcelable(data, Status.CREATOR);
                    CapturedFile result = ParcelUtils.readParcelable(data, CapturedFile.CREATOR);
                    finishRead(data);
                    onCredentialAvailable(status, result);
                    break;
                }
                // Code 13 carries StatusData to onStatusResult.
                case 13: {
                    Status status = ParcelUtils.readParcelable(data, Status.CREATOR);
                    StatusData result = ParcelUtils.readParcelable(data, StatusData.CREATOR);
                    finishRead(data);
                    onStatusResult(status, result);
                    break;
                }
                // Code 14 passes an UpdateResult to onUpdateResult.
                case 14: {
                    Status status = ParcelUtils.readParcelable(data, Status.CREATOR);
                    UpdateResult result = ParcelUtils.readParcelable(data, UpdateResult.CREATOR);
                    finishRead(data);
                    onUpdateResult(status, result);
                    break;
                }
                // Code 15, the highest handled here, carries an AccessLevel to
                // onCreateCredentialResult.
                case 15: {
                    Status status = ParcelUtils.readParcelable(data, Status.CREATOR);
                    AccessLevel result = ParcelUtils.readParcelable(data, AccessLevel.CREATOR);
                    finishRead(data);
                    onCreateCredentialResult(status, result);
                    break;
                }
                // Any other code is reported unhandled by returning false, with nothing read from
                // the parcel.
                default:
                    return false;
            }
            // True marks the code as handled once its callback has returned.
            return true;
        }
    }
}
