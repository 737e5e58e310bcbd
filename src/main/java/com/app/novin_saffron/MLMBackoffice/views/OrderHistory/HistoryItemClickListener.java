/*
 * Receives the HistoryItem of the order row the user tapped.
 */
package com.app.novin_saffron.MLMBackoffice.views.OrderHistory;

public interface HistoryItemClickListener {
    void onClickHistoryItem(HistoryItem historyItem);
}
