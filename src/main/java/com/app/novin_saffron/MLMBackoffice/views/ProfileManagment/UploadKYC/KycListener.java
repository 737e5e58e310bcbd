/*
 * Callbacks from the document list: delete one item, or view a file by name.
 */
package com.app.novin_saffron.MLMBackoffice.views.ProfileManagment.UploadKYC;

public interface KycListener {

  void deleteData(Kycitems kycitems);

  void viewData(String fileName);
}
