/*
 * Holds one mail entry's fields as public values set by the constructor; MailAdapter reads them to
 * draw rows and fill the detail screen's extras, and isRead picks the row's text color.
 */
package com.app.novin_saffron.MLMBackoffice.Adapter;

public class MailItemData {
    public String mailId;
    public String mailFrom;
    public String mailSubject;
    public String mailContent;
    public String date;
    public String time;
    public Boolean isRead;
    public String type;

    public MailItemData(String mailId, String mailFrom, String mailSubject, String mailContent, String date, String time, Boolean isRead, String type) {
        this.mailId = mailId;
        this.mailFrom = mailFrom;
        this.mailSubject = mailSubject;
        this.mailContent = mailContent;
        this.date = date;
        this.time = time;
        this.isRead = isRead;
        this.type = type;
    }
}
