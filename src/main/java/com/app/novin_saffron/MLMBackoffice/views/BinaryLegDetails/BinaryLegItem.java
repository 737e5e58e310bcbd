/*
 * Holds one binary leg row as display-ready strings, set by the constructor and read directly by
 * the adapter's ViewHolder within this package.
 */
package com.app.novin_saffron.MLMBackoffice.views.BinaryLegDetails;

public class BinaryLegItem {

    String fullname, leftCarry,rightCarry,leftPoint,rightPoint,totalPair,amount;

    /**
     * Points come before carries here, unlike the field order, so callers pass left and right
     * points ahead of the carry values.
     */
    public BinaryLegItem(String fullname, String leftPoint,String rightPoint,
                         String leftCarry,String rightCarry, String totalPair, String amount) {
        this.fullname = fullname;
        this.leftCarry = leftCarry;
        this.rightCarry = rightCarry;
        this.leftPoint = leftPoint;
        this.rightPoint = rightPoint;
        this.totalPair = totalPair;
        this.amount = amount;
    }
}
