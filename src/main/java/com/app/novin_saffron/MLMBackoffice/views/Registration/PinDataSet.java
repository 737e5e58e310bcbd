/*
 * Plain holder for one epin and three float amounts, exposed as public fields.
 */
package com.app.novin_saffron.MLMBackoffice.views.Registration;

public class PinDataSet {
    public String epin;
    public float pinAmount;
    public float requiredAmount;
    public float remainingAmount;

    /**
     * Takes remaining before required, unlike the field order.
     */
    public PinDataSet(String epin, float pinAmount, float remainingAmount, float requiredAmount) {
        this.epin = epin;
        this.pinAmount = pinAmount;
        this.remainingAmount = remainingAmount;
        this.requiredAmount = requiredAmount;
    }
}
