/*
 * Holds one return reason from the server: its id, which is sent with the request, and its name,
 * which is shown as the radio button label.
 */
package com.app.novin_saffron.OpenCart.UI.ProductReturn;

public class ReasonItem {
    private String returnReasonId,tittle;

    public ReasonItem(String returnReasonId, String tittle) {
        this.returnReasonId = returnReasonId;
        this.tittle = tittle;
    }

    public String getReturnReasonId() {
        return returnReasonId;
    }

    public void setReturnReasonId(String returnReasonId) {
        this.returnReasonId = returnReasonId;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }
}
