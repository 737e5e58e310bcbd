/*
 * Screen that lists the members of one board, fetched with a single POST request when the screen
 * is created. The board name, board id and user id arrive as intent extras: the name becomes the
 * toolbar subtitle and the ids go into the request. Each returned row becomes one text line in a
 * simple list, and an empty result shows the error view instead.
 */
package com.app.novin_saffron.MLMBackoffice.views;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoardViewActivity extends CoreActivity {

    private ArrayAdapter<String> adapter;
    private View errorText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.board_view));
        getSupportActionBar().setSubtitle(getIntent().getStringExtra("boardName"));
        initViews();
        errorText = findViewById(R.id.errorText);
        // The adapter has to exist before _getBoard runs, because the response callback adds rows
        // to it.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.boardLV)).setAdapter(adapter);
        _getBoard();
    }

    private void _getBoard() {
        HashMap<String, String> params = mlmPreferenceManager.getMLMBaseParams();
        params.put("board_id", getIntent().getStringExtra("boardId"));
        params.put("user_id", getIntent().getStringExtra("userId"));
        // The request asks for the first fifty rows starting at offset zero; this screen makes no
        // later request for more.
        params.put("offset", "0");
        params.put("limit", "50");
        showProgress();
        new VolleyRequest(context, "https://backoffice-host.example/backoffice/mobile/boardview/view_user_details_board", params).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                if (response.getBoolean("status")) {
                    hideProgress();
                    JSONArray dataArray = response.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject obj = dataArray.getJSONObject(i);
                        // Row text is the user name, then, on a second line, the join date and
                        // split status separated by two spaces. Rows are appended without clearing
                        // because this runs once per screen.
                        adapter.add(obj.getString("user_name") + "\n" + obj.getString("date_of_joining") + "  " + obj.getString("split_status"));
                    }
                    errorText.setVisibility(dataArray.length() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    // A false status takes the error path, which hides the progress indicator and
                    // shows the server's message.
                    onVolleyError(false, response.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean status, String message) {
                hideProgress();
                CustomAlert.createAlert(context, message);
            }
        });
    }
}
