/*
 * Shows a chat screen filled with hard-coded sample messages. onCreate wires up the views and
 * fills the header from the session. That step also loads the static sample rows and builds the
 * list adapter. Each row is a string map keyed by the KEY_ constants. Pressing send appends a row
 * holding the typed text with a fixed offline reply, rebuilds the adapter and clears the input. A
 * static helper can size a ListView to the full height of its rows.
 */
package com.torvovel.patientapp.activity;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.customComponent.ChatArrayAdapter;
import com.torvovel.patientapp.utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class OldChatActivity extends Activity {

	TextView ptNameTxt,ptTorvovelIdTxt;
	ListView list;
	ChatArrayAdapter adapter;
	SessionManager session;
	Point displaySize;
	Button sendBtn;
	EditText msgTxt;
	JSONArray chatArray = null;
	/**
	 * Holds the displayed rows. setHeaderValue replaces it with the list returned by
	 * setStaticData, so afterwards it is the same object as sampleChatRows.
	 */
	ArrayList<HashMap<String, String>> apptList = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> sampleChatRows = new ArrayList<HashMap<String, String>>(); 

	static final String KEY_ID = "id";
	public static final String KEY_PT_CHAT_DATE = "ptChatDate";
	public static final String KEY_PT_CHAT = "ptChat";
	public static final String KEY_PHYSIO_CHAT_DATE = "physioChatDate";
	public static final String KEY_PHYSIO_CHAT = "physioChat";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_screen);
		session = new SessionManager(getApplicationContext());
		StrictMode.ThreadPolicy gfgPolicy =
				new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(gfgPolicy);

		list = (ListView)findViewById(R.id.chatlist);  
		sendBtn = (Button)findViewById(R.id.sendBtn1);
		msgTxt = (EditText)findViewById(R.id.chatTxt1);

		ptNameTxt = (TextView)findViewById(R.id.ptNameTxt);
		ptTorvovelIdTxt = (TextView)findViewById(R.id.ptCardNoTxt);

		setHeaderValue();

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
			}
		});   

		sendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each send creates a row with a fixed id of 1 and fixed date strings; only the
				// patient text comes from the input.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put(KEY_ID, "1");
				map.put(KEY_PT_CHAT_DATE,"Tue Oct 25, 2014 9:30 AM");
				map.put(KEY_PT_CHAT, ptNameTxt.getText()+": "+msgTxt.getText());
				map.put(KEY_PHYSIO_CHAT_DATE, "Tue Oct 25, 2014 9:30 AM");
				map.put(KEY_PHYSIO_CHAT, "Dr Alex Berger is offline .");
				apptList.add(map);
				// The old adapter is notified first, and then refreshChatList replaces it with a
				// new adapter over the same list.
				adapter.notifyDataSetChanged();
				refreshChatList();
				msgTxt.setText("");
			} 
		}); 
	}
	/**
	 * Appends two sample rows to sampleChatRows and returns that same list. Calling it again would add
	 * two more rows to it.
	 */
	private ArrayList<HashMap<String, String>> setStaticData (){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(KEY_ID, "1");
		map.put(KEY_PT_CHAT_DATE,"Tue Oct 25, 2014 9:30 AM");
		// The patient's name is read from the header, so setHeaderValue must set ptNameTxt before
		// this runs.
		map.put(KEY_PT_CHAT, ptNameTxt.getText()+": Knee Pain is not going away");
		map.put(KEY_PHYSIO_CHAT_DATE, "Mon Oct 25, 2014 11:45 AM");
		map.put(KEY_PHYSIO_CHAT, "Dr Alex Berger:  Take Acelo Plus 500mg 2 times a day and meet me tomorrow at 6PM "+
				"Send photo of your fully folded knee");
		sampleChatRows.add(map);

		HashMap<String, String> map1 = new HashMap<String, String>();
		map1.put(KEY_ID, "2");
		map1.put(KEY_PT_CHAT_DATE,"Tue Oct 25, 2014 9:30 AM");
		map1.put(KEY_PT_CHAT, ptNameTxt.getText()+": Knee Pain is not going away");
		map1.put(KEY_PHYSIO_CHAT_DATE, "Mon Oct 25, 2014 11:45 AM");
		map1.put(KEY_PHYSIO_CHAT,"Dr Alex Berger:  Take Acelo Plus 500mg 2 times a day and meet me tomorrow at 6PM "+
				"Send photo of your fully folded knee");
		sampleChatRows.add(map1);
		return sampleChatRows;
	}

	private void setHeaderValue() {
		HashMap<String, String> user = session.getUserDetails();
		ptNameTxt.setText(user.get("PtName"));
		ptTorvovelIdTxt.setText("CareID: "+user.get("PtTorvovelID"));
		apptList = setStaticData();
		refreshChatList();
	}   

	/**
	 * Creates a new ChatArrayAdapter over apptList each time and redraws the list, so rows added
	 * to apptList appear.
	 */
	private void refreshChatList(){   
		adapter = new ChatArrayAdapter(this, apptList);
		list.setAdapter(adapter);
		list.invalidateViews();
		list.refreshDrawableState();
	}  

	/**
	 * Gives the ListView a fixed height equal to the sum of its rows plus the dividers between
	 * them. It returns early when there is no adapter or at most one row.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		if(listAdapter.getCount() <= 1) {
			return ;
		}

		int totalHeight = 0;
		View view = null;
		// Each row is measured no wider than the list and with unbounded height, so it reports its
		// full natural height.
		int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);

		for (int i = 0; i < listAdapter.getCount(); i++) {
			// The previous row view is passed back as the convert view, so the adapter may reuse
			// it while measuring.
			view = listAdapter.getView(i, view, listView);
			view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
			totalHeight += view.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();

		// Dividers sit only between rows. For example, three rows of 100 px with a 2 px divider
		// give 300 + 2 × 2 = 304 px.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();
	}
}
