/*
 * Robolectric tests of the back office reached from the app's drawer: KYC documents, support
 * tickets, the mailbox and the board view. @Before resets and starts StandIn for every test, and
 * every test then opens the back office and waits for its dashboard text; most of them go on to
 * reach a screen through open(), which taps a drawer group and then one of its items. The tall
 * h2400dp screen lets lists lay out more of their rows at once as children. Each test checks what
 * the screen shows and often also what was written into StandIn.state(), such as uploads, tickets
 * and mail flags.
 */
package com.app.novin_saffron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MLMBackoffice.views.ActivityMailView;
import com.app.novin_saffron.MLMBackoffice.views.BoardDetailList;
import com.app.novin_saffron.MLMBackoffice.views.BoardViewActivity;
import com.app.novin_saffron.MLMBackoffice.views.MainActivity;
import com.app.novin_saffron.MLMBackoffice.views.ProfileManagment.UploadKYC.ViewKycDocActivity;
import com.app.novin_saffron.MLMBackoffice.views.SupportCenter.SearchTickets.SearchActivity;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class SupportTest {
    /**
     * Set by openBackOffice, which each test calls before it touches the UI.
     */
    App app;

    @Before
    public void startBackEnd() throws Exception {
        StandIn.reset();
        StandIn.start();
    }

    private void openBackOffice() {
        app = App.backOffice();
        // Seeing "Starter Package" on the dashboard is taken as the sign that the back office has
        // finished loading.
        assertTrue(app.until(() -> app.shows("Starter Package")));
    }

    @Test
    public void anUploadedPdfIsListedAndViewedThroughTheViewer() throws Exception {
        openBackOffice();
        open("Profile Management", "KYC Documents");
        // The category spinner's count of 3 is awaited together with the rows, because the
        // setSelection(2) below needs that third entry to exist.
        assertTrue(app.until(() -> app.shows("Identity Card\nL status\nRejected\n(Blurred )\npartner1_old-id.png\n") && spinner(R.id.upgradepackagename_sp).getCount() == 3));
        spinner(R.id.upgradepackagename_sp).setSelection(2);
        app.settle(200);
        app.click(R.id.chooseFile_tv);
        // nanoTime makes each run's file name new, since StandIn.state().uploads is keyed by the
        // stored name. Passing 0 picks the first entry of the chooser dialog before the file is
        // returned.
        File file = pick("passport-" + System.nanoTime() + ".pdf", 0);
        app.click(R.id.upload_bt);
        // The stored name is the member's user name, an underscore and the file name, for example
        // partner1_ followed by passport-, the nanoTime and .pdf.
        String stored = "partner1_" + file.getName();
        assertTrue(app.until(() -> app.shows("Address Proof\nL status\nPending\n" + stored + "\n")));
        // Row 0 holds the document that was already there, so row 1 is the new upload whose view
        // button is tapped.
        App.click(((RecyclerView) app.activity.findViewById(R.id.rc_uploaededDocuments)).getChildAt(1).findViewById(R.id.docView1IV));
        assertTrue(app.until(() -> app.activity instanceof ViewKycDocActivity));
        // The PDF is not rendered directly: the WebView loads an embedded document-viewer page,
        // whose url parameter is the stored file's upload address.
        assertEquals("https://docs.google.com/gview?embedded=true&url=https://mlm-backoffice.example/uploads/images/document/kyc/" + stored,
                shadowOf((WebView) app.activity.findViewById(R.id.pdfView)).getLastLoadedUrl());
        // pick writes 3 bytes, so an equal length shows that the upload carried the file's
        // content.
        assertEquals(file.length(), StandIn.state().uploads.get(stored).length);
    }

    @Test
    public void kycNeedsACategoryAndAFileAndADeleteIsConfirmed() {
        openBackOffice();
        open("Profile Management", "KYC Documents");
        assertTrue(app.until(() -> app.shows("partner1_old-id.png") && spinner(R.id.upgradepackagename_sp).getCount() == 3));
        app.click(R.id.upload_bt);
        // The checks run in order: with no category the upload stops at the category toast, and
        // only once a category is set does the missing file give the second toast.
        assertEquals("Please select a category", ShadowToast.getTextOfLatestToast());
        spinner(R.id.upgradepackagename_sp).setSelection(1);
        app.settle(200);
        app.click(R.id.upload_bt);
        assertEquals("Please select at least one file", ShadowToast.getTextOfLatestToast());
        // Row 0 is the only document, partner1_old-id.png. Its delete first asks for confirmation,
        // and the list goes to "No documents" only after OK.
        App.click(((RecyclerView) app.activity.findViewById(R.id.rc_uploaededDocuments)).getChildAt(0).findViewById(R.id.bt_delete));
        assertTrue(App.dialogTexts().contains("Are you sure?"));
        App.click(App.dialog().findViewById(R.id.buttonOk));
        assertTrue(app.until(() -> !app.shows("partner1_old-id.png") && app.shows("No documents")));
    }

    @Test
    public void aTicketWithAPictureIsStored() throws Exception {
        openBackOffice();
        open("Support Center", "Create Ticket");
        assertTrue(app.until(() -> spinner(R.id.category_value_sp).getCount() == 3));
        app.type(R.id.subject_value_et, "Photo " + System.nanoTime());
        // The subject is read back from the field so that the later comparison uses exactly what
        // the form holds.
        String subject = app.text(R.id.subject_value_et);
        spinner(R.id.priority_value_sp).setSelection(2);
        spinner(R.id.category_value_sp).setSelection(2);
        app.type(R.id.messagetoadmin_value_et, "See the picture.");
        app.settle(200);
        // The permission is granted before the attachment button is pressed, and pick gets -1
        // because no chooser dialog is answered here.
        shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        app.click(R.id.addattachment_bt);
        pick("shot.png", -1);
        app.click(R.id.submit_bt);
        // Two tickets are seeded, so the new one is TKT3 and sits at index 2 of the stored tickets
        // array.
        assertTrue(app.until(() -> App.dialogTexts().contains("Ticket TKT3 created")));
        JSONObject ticket = StandIn.state().support.getJSONArray("tickets").getJSONObject(2);
        assertEquals(subject, ticket.getString("subject"));
        assertEquals("2", ticket.getString("priority_id"));
        assertEquals("2", ticket.getString("category_id"));
        assertTrue(ticket.getString("attachments").endsWith("shot.png"));
        // 3 is the length of the bytes pick writes into every file, so the attachment was stored
        // with its content.
        assertEquals(3, StandIn.state().uploads.get(ticket.getString("attachments")).length);
    }

    @Test
    public void theTicketFormChecksItsFieldsAndPostsWithoutAPicture() throws Exception {
        openBackOffice();
        open("Support Center", "Create Ticket");
        assertTrue(app.until(() -> spinner(R.id.category_value_sp).getCount() == 3));
        // Each submit fixes one field and meets the next check in turn: subject as a field error,
        // then priority and category as toasts, then message as a field error.
        app.click(R.id.submit_bt);
        assertEquals("Please enter the subject.", ((EditText) app.activity.findViewById(R.id.subject_value_et)).getError());
        app.type(R.id.subject_value_et, "No picture");
        app.click(R.id.submit_bt);
        assertEquals("Please select the priority.", ShadowToast.getTextOfLatestToast());
        spinner(R.id.priority_value_sp).setSelection(1);
        app.click(R.id.submit_bt);
        assertEquals("Please select the category.", ShadowToast.getTextOfLatestToast());
        spinner(R.id.category_value_sp).setSelection(1);
        app.click(R.id.submit_bt);
        assertEquals("Please enter the message.", ((EditText) app.activity.findViewById(R.id.messagetoadmin_value_et)).getError());
        app.type(R.id.messagetoadmin_value_et, "Just text.");
        app.settle(200);
        app.click(R.id.submit_bt);
        assertTrue(app.until(() -> App.dialogTexts().contains("Ticket TKT3 created")));
        // Without a picture, the ticket is still stored, with an empty attachments value.
        assertEquals("", StandIn.state().support.getJSONArray("tickets").getJSONObject(2).getString("attachments"));
    }

    @Test
    public void myTicketsListsTheTicketsAndOneShowsItsDetail() {
        openBackOffice();
        open("Support Center", "My Tickets");
        // shows() is matched against each label and its value joined by newlines, in the order the
        // row lays them out.
        assertTrue(app.until(() -> app.shows("TKT1\nSubject\nLate payout\nCategory\nPayments\nStatus\nResolved\nLast replier\nadmin\nPriority\nHigh\n")
                && app.shows("TKT2\nSubject\nChange my address\n")));
        App.click(row(R.id.myticketsRV, 1).findViewById(R.id.ticketIdvalueTV));
        // The dialog text is compared exactly, tabs included; here there is no space after the
        // colon, unlike the resolved-ticket dialog below.
        assertTrue(App.dialogTexts().contains("Ticket ID\t:TKT2\nTicket Status\t: In Progress\nCreated On\t:2026-03-05 09:15:00"));
    }

    @Test
    public void resolvedTicketsListOnlyResolvedOnesAndOneShowsItsDetail() {
        openBackOffice();
        open("Support Center", "Resolved Tickets");
        assertTrue(app.until(() -> app.shows("TKT1\nSubject\nLate payout\n")));
        // TKT2 is In Progress, so it must be missing from the resolved list.
        assertFalse(app.shows("TKT2"));
        App.click(row(R.id.resolveTicketsRV, 0).findViewById(R.id.ticketIdvalueTV));
        assertTrue(App.dialogTexts().contains("Ticket ID\t: TKT1\nTicket Status\t: Resolved\nCreated On\t: 2026-02-01 10:00:00\n"
                + "Updated Date\t: 2026-02-03 12:30:00\nLast Replier\t: admin\nCategory\t: Payments\nPriority\t: High"));
    }

    @Test
    public void aSearchNeedsAChoiceAndListsTheMatches() {
        // As on a device, the form's own reset of its spinners reports later than its click.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        openBackOffice();
        open("Support Center", "Search Tickets");
        // The status spinner's 4 entries are awaited before any selection is made.
        assertTrue(app.until(() -> spinner(R.id.status_value_sp).getCount() == 4));
        app.click(R.id.submit_bt);
        assertEquals("Please provide a input.", ShadowToast.getTextOfLatestToast());
        spinner(R.id.status_value_sp).setSelection(2);
        app.settle(200);
        app.click(R.id.submit_bt);
        // The chosen status matches TKT2 but not TKT1, so the search must list only TKT2.
        assertTrue(app.until(() -> app.activity instanceof SearchActivity && app.shows("TKT2\nChange my address\n")));
        assertFalse(app.shows("TKT1"));
        // The property is cleared so later tests in the same JVM run with Robolectric's default
        // spinner selection.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void viewTicketNeedsAKnownIdAndShowsTheTicketWithItsAttachment() {
        openBackOffice();
        open("Support Center", "View Ticket");
        app.click(R.id.submitBtn);
        // An empty id is refused with a field error; an unknown id such as TKT99 gets an "Invalid
        // ticket id" dialog instead.
        assertEquals("Please enter the ticket id.", ((EditText) app.activity.findViewById(R.id.ticketIdET)).getError());
        app.type(R.id.ticketIdET, "TKT99");
        app.click(R.id.submitBtn);
        assertTrue(app.until(() -> App.dialogTexts().contains("Invalid ticket id")));
        app.type(R.id.ticketIdET, "TKT2");
        app.click(R.id.submitBtn);
        assertTrue(app.until(() -> app.shows("TKT2\nSubject\nChange my address\n") && app.shows("General\nStatus\nIn Progress\nLast replier\npartner1\nPriority\nLow\n")));
        // TKT2 has an attachment, so its attachment label must be visible.
        assertEquals(View.VISIBLE, app.activity.findViewById(R.id.attachmnttv).getVisibility());
    }

    @Test
    public void anInboxMailOpensAndIsMarkedRead() throws Exception {
        // Adds 98 read mails to partner1 (ids 4 to 101), so the inbox is long enough for the
        // scrolling check below.
        for (int i = 4; i <= 101; i++) {
            StandIn.state().support.getJSONArray("mails").put(new JSONObject().put("id", "" + i).put("from", "admin").put("to", "partner1").put("subject", "Notice " + i)
                    .put("message", "-").put("date", "2026-03-01 10:00:00").put("read", true).put("to_deleted", false).put("from_deleted", false));
        }
        openBackOffice();
        open("Mailbox", "Inbox");
        assertTrue(app.until(() -> app.shows("Welcome aboard") && app.shows("Monthly bonus")));
        // All 100 mails come in one answer; reaching the end asks for none again.
        RecyclerView list = app.activity.findViewById(R.id.mailListRecyclerView);
        // 99 is the last index of the 100 rows, and the count staying at 100 after the scroll is
        // the check.
        list.smoothScrollToPosition(99);
        app.settle(500);
        assertEquals(100, list.getAdapter().getItemCount());
        // Scrolling back to the top makes the first mail child 0 again, because row() indexes
        // laid-out children and not adapter positions.
        list.scrollToPosition(0);
        app.settle(200);
        App.click(row(R.id.mailListRecyclerView, 0).findViewById(R.id.card_view));
        assertTrue(app.until(() -> app.activity instanceof ActivityMailView && app.shows("Welcome to the team.")));
        // The read flag is set in the state after the mail opens, so it is awaited rather than
        // checked right away.
        assertTrue(app.until(() -> mail(0).optBoolean("read")));
    }

    @Test
    public void aLongPressDeletesAMailAndTheSentMailIsListed() throws Exception {
        openBackOffice();
        open("Mailbox", "Inbox");
        assertTrue(app.until(() -> app.shows("Welcome aboard") && app.shows("Monthly bonus")));
        // A long press opens a list dialog whose item 0 deletes. Index 1 of the stored mails is
        // the row deleted here: it stays in the array, with only to_deleted set.
        row(R.id.mailListRecyclerView, 1).findViewById(R.id.card_view).performLongClick();
        ListView options = ((android.app.AlertDialog) App.dialog()).getListView();
        options.performItemClick(null, 0, 0);
        assertTrue(app.until(() -> !app.shows("Monthly bonus") && app.shows("Welcome aboard")));
        assertTrue(mail(1).getBoolean("to_deleted"));
        app.drawer("Sent Mail");
        assertTrue(app.until(() -> app.shows("admin\n6 Jan 2026\nThanks\n")));
    }

    @Test
    public void theBoardListsItsMembersAndOneMembersBoard() throws Exception {
        // The module flags are set before the back office opens, since StandIn serves s.modules as
        // it stands whenever the module status is requested.
        StandIn.state().modules.put("multy_currency_mobile", "no").put("lang_mobile", "no");
        openBackOffice();
        app.drawer("Board View");
        assertTrue(app.until(() -> app.activity instanceof BoardDetailList && app.shows("amir\n") && app.shows("reza\n")));
        assertTrue(app.shows("partner1\n") && app.shows("lina\n"));
        // Row 1 is amir, and his board must show reza under him but not lina.
        App.click(row(R.id.detailBoardListRecyclerView, 1).findViewById(R.id.viewBoard));
        assertTrue(app.until(() -> app.activity instanceof BoardViewActivity && app.shows("amir\n2024-02-10  no")));
        assertTrue(app.shows("reza\n"));
        assertFalse(app.shows("lina"));
    }

    /**
     * The settle after each tap gives the drawer time to open the group, and the chosen screen
     * time to open, before the next step.
     */
    private void open(String group, String item) {
        app.drawer(group);
        app.settle(200);
        app.clickText(item);
        app.settle(200);
    }

    /** Answers the picker the app started (after choosing the dialog's item, if one is given) with a new file. */
    private File pick(String name, int dialogItem) throws Exception {
        // A negative dialogItem means no chooser dialog is expected; otherwise that position of
        // the AppCompat dialog's list is clicked.
        if (dialogItem >= 0) {
            ((androidx.appcompat.app.AlertDialog) App.dialog()).getListView().performItemClick(null, dialogItem, dialogItem);
        }
        File file = new File(app.activity.getCacheDir(), name);
        // Every picked file holds the same 3 bytes, which is why the tests compare stored lengths
        // with 3 or with file.length().
        Files.write(file.toPath(), "%PD".getBytes());
        // Takes the picker intent the app last started for a result and answers it with RESULT_OK
        // and the file's Uri, as a user's choice would.
        Intent picker = shadowOf(app.activity).getNextStartedActivityForResult().intent;
        shadowOf(app.activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return file;
    }

    /**
     * Reads the mail straight from StandIn's state by index; the opt calls give null instead of
     * throwing when there is no such index.
     */
    private static JSONObject mail(int i) {
        return StandIn.state().support.optJSONArray("mails").optJSONObject(i);
    }

    /**
     * getChildAt counts the children that are laid out now, so after scrolling, index 0 can be a
     * different mail than the first one.
     */
    private View row(int list, int i) {
        return ((RecyclerView) app.activity.findViewById(list)).getChildAt(i);
    }

    private Spinner spinner(int id) {
        return app.activity.findViewById(id);
    }
}
