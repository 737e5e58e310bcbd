package com.app.novin_saffron.MLMBackoffice.views.SupportCenter.MyTickets;

/**
 * Implemented by the screen that hosts the list, to receive ticket taps by adapter position.
 */
public interface MyTicketsListerner {

    /**
     * Call Back To Main Class
     *
     * @param position position of the clicked ticket
     */

    void CallbackToMain(int position);
}
