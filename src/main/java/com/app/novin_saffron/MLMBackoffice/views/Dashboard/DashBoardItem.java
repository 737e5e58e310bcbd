/*
 * Immutable pair of a dashboard title and its value, both kept as strings.
 */
package com.app.novin_saffron.MLMBackoffice.views.Dashboard;

public class DashBoardItem {

    private String title, value;

    public DashBoardItem(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
