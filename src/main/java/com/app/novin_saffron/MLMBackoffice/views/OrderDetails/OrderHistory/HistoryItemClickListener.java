/*
 * Callback through which HistoryAdapter rows report the tapped HistoryItem.
 */
package com.app.novin_saffron.MLMBackoffice.views.OrderDetails.OrderHistory;

public interface HistoryItemClickListener {

    void onClickHistoryItem(HistoryItem historyItem);
}
