/*
 * Lists the members of one board page by page and lets the user open a member's board. The board
 * id and name arrive as Intent extras, and with no board id nothing is requested. _getBoardDetails
 * posts board_id, offset and limit, appends each returned row to boardDataList and refreshes the
 * inner adapter, which binds its rows from that same list. A scroll listener asks for the next
 * page when the last row becomes fully visible. It is guarded by isLoading and isLoaded, so
 * scrolling starts no second request while one is running and no request at all after an empty
 * page.
 */
package com.app.novin_saffron.MLMBackoffice.views;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoardDetailList extends CoreActivity {
    private RecyclerView boardListRecyclerView;
    private RecyclerView.Adapter boardListAdapter;
    private SharedPreferences prefs;
    private List<BoardListData> boardDataList;
    private View errorText;
    /**
     * Page size, sent as limit and added to offset after every non-empty page.
     */
    private int limit = 50;
    /**
     * Index of the next page's first row: 0, then 50, 100 and so on.
     */
    private int offset = 0;
    /**
     * Set once a page comes back empty; after that, scrolling never requests again.
     */
    private boolean isLoaded = false;
    /**
     * True while a request is in flight, so scroll events during it do not start a duplicate
     * request.
     */
    private boolean isLoading = false;
    private String boardId;
    private String boardName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("inf_prefs_name",MODE_PRIVATE);

        boardId = getIntent().getStringExtra("boardId");
        boardName = getIntent().getStringExtra("boardName");
        Log.d("http_boardId",String.valueOf(boardId));
        setContentView(R.layout.activity_board_detail_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if(boardName!=null)
            getSupportActionBar().setTitle(boardName);
        errorText = findViewById(R.id.errorText);
        errorText.setVisibility(View.GONE);
        boardDataList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        boardListRecyclerView = (RecyclerView) findViewById(R.id.detailBoardListRecyclerView);
        boardListRecyclerView.setLayoutManager(layoutManager);
        boardListAdapter = new BoardListAdapter();
        boardListRecyclerView.setAdapter(boardListAdapter);
        // Without a board id no first page is fetched. The list stays empty, and the scroll
        // listener, which needs a non-zero item count, never loads either.
        if(boardId!=null){
            _getBoardDetails();
        }

        // loads the next page once the last item is fully visible
        boardListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findLastCompletelyVisibleItemPosition returns -1 when no row is fully visible.
                // Example: with 50 rows loaded, the next request fires when row 49 is completely
                // on screen and neither flag is set.
                if (recyclerView.getAdapter().getItemCount() != 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                    if (lastVisibleItem != -1 && lastVisibleItem == recyclerView.getAdapter().getItemCount() - 1 && !isLoaded && !isLoading) {
                        _getBoardDetails();
                    }
                }
            }
        });
    }

    public void _getBoardDetails(){
        HashMap<String,String> params = mlmPreferenceManager.getMLMBaseParams();
        params.put("board_id",boardId);
        params.put("offset",""+offset);
        params.put("limit",""+limit);
        // Set before the request is sent, and cleared in both callbacks so that a failure does not
        // block later pages.
        isLoading = true;
        showProgress();
        VolleyRequest req = new VolleyRequest(context, "https://backoffice-host.example/backoffice/mobile/boardview/view_user_details_board",params);
        req.POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                isLoading = false;
                // A false status is routed to onVolleyError with the server's message, which
                // clears isLoading, hides the progress and shows an alert.
                boolean status = response.getBoolean("status");
                if(status){
                    hideProgress();
                    JSONArray dataArray = response.getJSONArray("data");
                    if(dataArray.length()>0){
                        for(int i = 0;i < dataArray.length();i++){
                            JSONObject obj = dataArray.getJSONObject(i);
                            String joiningDate =obj.getString("date_of_joining");
                            String userName = obj.getString("user_name");
                            String splitStatus = obj.getString("split_status");
                            // This local boardId shadows the field. Each row's own id is stored as
                            // userId, later the View board tag, while the displayed board id is
                            // this screen's board id prefixed with '#'.
                            String boardId = obj.getString("id");
                            boardDataList.add(new BoardListData(joiningDate,"#"+BoardDetailList.this.boardId,userName,splitStatus,boardId));
                        }
                        boardListAdapter.notifyDataSetChanged();
                        // offset grows by the full limit even when fewer rows come back. Example:
                        // a first page of 30 rows moves offset from 0 to 50.
                        offset+=limit;
                    }else{
                        // Only an empty first page shows the error text; an empty later page just
                        // marks the list complete.
                        if(offset==0)
                            errorText.setVisibility(View.VISIBLE);
                        isLoaded = true;
                    }
                }else{
                    onVolleyError(false,response.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean status, String message) {
                isLoading = false;
                hideProgress();
                CustomAlert.createAlert(context,message);
            }
        });
    }


    private class BoardListAdapter extends RecyclerView.Adapter<BoardListAdapter.BoardListViewHolder> {

        @Override
        public BoardListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_board_detail_item, parent, false);
            return new BoardListViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final BoardListViewHolder holder, int position) {
            // Binding stores the row's userId as the button's tag. The click listener, set once
            // per holder, therefore reads the id of whichever row the holder currently shows.
            BoardDetailList.BoardListData data = boardDataList.get(position);
            holder.joiningDate.setText(data.joiningDate);
            holder.boardId.setText(data.boardId);
            holder.boardUsername.setText(data.boardUserName);
            holder.boardSplitStatus.setText(data.boardSplitStatus);
            holder.viewBoard.setTag(data.userId);
        }

        @Override
        public int getItemCount() {
            return boardDataList.size();
        }

        public class BoardListViewHolder extends RecyclerView.ViewHolder {
            private TextView joiningDate,boardId,boardUsername,boardSplitStatus;
            private Button viewBoard;
            public BoardListViewHolder(View itemView) {
                super(itemView);
                // Fonts and the click listener are set once when a holder is created, not on every
                // bind.
                if (itemView != null) {
                    joiningDate = (TextView) itemView.findViewById(R.id.joiningDate);
                    boardId = (TextView) itemView.findViewById(R.id.boardId);
                    boardUsername = (TextView) itemView.findViewById(R.id.boardUserName);
                    boardSplitStatus = (TextView) itemView.findViewById(R.id.boardSplitStatus);
                    viewBoard = (Button)itemView.findViewById(R.id.viewBoard);
                    boardSplitStatus.setTypeface(MyApplication.fontRegular);
                    boardUsername.setTypeface(MyApplication.fontRegular);
                    boardId.setTypeface(MyApplication.fontRegular);
                    joiningDate.setTypeface(MyApplication.fontRegular);
                    viewBoard.setTypeface(MyApplication.fontRegular);
                    ((TextView)itemView.findViewById(R.id.boardIdTV)).setTypeface(MyApplication.fontLight);
                    ((TextView)itemView.findViewById(R.id.dojTV)).setTypeface(MyApplication.fontLight);
                    ((TextView)itemView.findViewById(R.id.boardUsernameTV)).setTypeface(MyApplication.fontLight);
                    ((TextView)itemView.findViewById(R.id.boardSplitTV)).setTypeface(MyApplication.fontLight);
                    viewBoard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens BoardViewActivity with this row's user id, plus this screen's
                            // own board id and name passed through unchanged.
                            String userId = (String)viewBoard.getTag();

                            Intent openBoardIntent = new Intent(BoardDetailList.this, BoardViewActivity.class);
                            openBoardIntent.putExtra("userId",userId);
                            openBoardIntent.putExtra("boardId",BoardDetailList.this.boardId);
                            openBoardIntent.putExtra("boardName",BoardDetailList.this.boardName);
                            startActivity(openBoardIntent);
                        }
                    });
                }
            }
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Row model: boardId holds the display string with '#', and userId holds the row's server id.
     */
    private class BoardListData {
        public String joiningDate,boardId,boardUserName,boardSplitStatus,userId;
        public BoardListData(String joiningDate, String boardId, String boardUserName, String boardSplitStatus,String userId) {
            this.joiningDate = joiningDate;this.boardId = boardId;this.boardUserName = boardUserName;
            this.boardSplitStatus = boardSplitStatus;this.userId = userId;
        }
    }
}
