package com.app.novin_saffron.Core;

/**
 * CoreActivity implements this; its progress helpers work only after initViews runs.
 */
public interface CoreMethods {

    /*
     * always initiate common view items.
     * e.g.- progressbar, ui initialization etc.
     * */
    void initViews();

}
