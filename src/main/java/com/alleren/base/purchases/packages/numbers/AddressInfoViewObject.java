/*
 * Exposes one CustomerAddress and two description strings to data binding as display text for the
 * address info screen. The binding layer reads the getters. The package-private update and set
 * methods change state, then notify either a single binding property by id or, in updateAddress,
 * every property. Most getters return an empty string while no address is set, so bound views show
 * blank text until updateAddress is called.
 */
package com.alleren.base.purchases.packages.numbers;

import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.BaseObservable;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.repository.http.entities.CustomerAddress;
import com.alleren.release.R;

import java.util.Locale;

public class AddressInfoViewObject extends BaseObservable {

  private CustomerAddress address;
  private String addressRequirementDescription;
  private String addressDocumentsDescription;
  /**
   * Starts true. hideUploadDocumentsRow is the only code that changes it, and nothing here sets it
   * back.
   */
  private boolean uploadDocumentsRowAvailable = true;

  private int getVerificationStatus() {
    // Maps the status string to a label resource; any other status falls back to the unknown
    // label. Called only from getVerificationText, after its null check on address.
    switch (address.getVerifiedStatus()) {
      case "verified":
        return R.string.addressVerificationStatusVerified;
      case "review":
        return R.string.addressVerificationStatusReview;
      case "invalid":
        return R.string.addressVerificationStatusInvalid;
      default:
        return R.string.addressVerificationStatusUnknown;
    }
  }

  public String getAddressDocumentsDescription() {
    return addressDocumentsDescription;
  }

  public String getAddressLine1() {
    return address != null ? address.getAddressLine1() : "";
  }

  public String getAddressLine2() {
    return address != null ? address.getAddressLine2() : "";
  }

  public String getAddressRequirementDescription() {
    return addressRequirementDescription;
  }

  public String getCity() {
    return address != null ? address.getCity() : "";
  }

  public String getCountryInputText() {
    if (address == null || TextUtils.isEmpty(address.getCountry())) {
      return "";
    }
    // Builds a Locale from the country code alone and returns the country's name in the default
    // locale; for example, "FR" shows as France under an English locale.
    return new Locale("", address.getCountry()).getDisplayCountry();
  }

  public String getCustomerName() {
    return address != null ? address.getCustomerName() : "";
  }

  public String getDocumentsText() {
    // A null document list counts as zero. For example, three uploaded documents pass 3 into the
    // formatted string.
    int uploadedDocuments = address.getDocuments() != null ? address.getDocuments().size() : 0;
    return AllerenApp.getAppContext().getString(R.string.addressVerificationDocumentsUploaded, uploadedDocuments);
  }

  public String getName() {
    return address != null ? address.getName() : "";
  }

  public String getPostalCode() {
    return address != null ? address.getPostalCode() : "";
  }

  public String getState() {
    return address != null ? address.getRegion() : "";
  }

  public int getVerificationStatusImage() {
    // Only the exact status "verified" gets the success icon; a missing address or any other
    // status shows the error icon.
    if (address != null && address.getVerifiedStatus().equals("verified")) {
      return R.drawable.ic_round_success;
    } else {
      return R.drawable.ic_round_error;
    }
  }

  public String getVerificationText() {
    if (address != null) {
      Context context = AllerenApp.getAppContext();
      return context.getString(R.string.addressVerificationStatus, context.getString(getVerificationStatus()));
    } else {
      return "";
    }
  }

  public String getVerifiedStatusInfo() {
    if(address != null){
      return address.getErrorDetail();
    }
    return "";
  }

  void hideUploadDocumentsRow() {
    uploadDocumentsRowAvailable = false;
    // binding property id of uploadDocumentsRowAvailable
    notifyPropertyChanged(31);
  }

  public boolean isUploadDocumentsRowAvailable() {
    return uploadDocumentsRowAvailable;
  }

  public boolean isVerifiedRowAvailable() {
    return address != null && !address.isNew();
  }

  void setAddressDocumentsDescription(String addressDocumentsDescription) {
    this.addressDocumentsDescription = addressDocumentsDescription;
    // binding property id of addressDocumentsDescription
    notifyPropertyChanged(1);
  }

  void setAddressRequirementDescription(String addressRequirementDescription) {
    this.addressRequirementDescription = addressRequirementDescription;
    // binding property id of addressRequirementDescription
    notifyPropertyChanged(4);
  }

  void updateAddress(CustomerAddress address) {
    this.address = address;
    // Replacing the address refreshes every bound property at once, since nearly all getters read
    // from it.
    notifyChange();
  }

  /**
   * countryInputText is computed from address each time it is read, so this method stores nothing
   * and only re-notifies the binding.
   */
  void updateCountry() {
    // binding property id of countryInputText
    notifyPropertyChanged(7);
  }

  void updateDocuments() {
    // binding property id of documentsText
    notifyPropertyChanged(9);
  }
}
