/*
 * Callback through which the adapter hands a tapped resolved ticket to the screen hosting the
 * list.
 */
package com.app.novin_saffron.MLMBackoffice.views.SupportCenter.ResolveTickets;

import com.app.novin_saffron.MLMBackoffice.views.SupportCenter.MyTickets.MyticketsItems;

public interface ResolvedticketsListerner {
    void CallbackToMain(MyticketsItems items);
}
