/*
 * The old chat list: each map is one exchange, the patient's message and the physiotherapist's reply
 * with their dates, keyed as OldChatActivity fills them.
 */
package com.torvovel.patientapp.customComponent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvovel.patientapp.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ChatArrayAdapter extends ArrayAdapter<HashMap<String, String>> {

    public ChatArrayAdapter(Context context, ArrayList<HashMap<String, String>> rows) {
        // The same row_old_chat layout is inflated again in getView, which fills every row itself;
        // it must contain the four text views looked up there, or findViewById returns null and
        // setText throws.
        super(context, R.layout.row_old_chat, rows);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row needs no clearing: all four fields are set again for each position, so no
        // text from an earlier exchange stays behind.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.row_old_chat, parent, false);
        // A missing key gives null from get, which the TextView shows as empty text, so a map
        // holding only ptChat and ptChatDate leaves both physio fields blank.
        HashMap<String, String> map = getItem(position);
        ((TextView) row.findViewById(R.id.tv_pt_chat_date)).setText(map.get("ptChatDate"));
        ((TextView) row.findViewById(R.id.tv_pt_chat)).setText(map.get("ptChat"));
        ((TextView) row.findViewById(R.id.tv_physio_chat_date)).setText(map.get("physioChatDate"));
        ((TextView) row.findViewById(R.id.tv_physio_chat)).setText(map.get("physioChat"));
        return row;
    }
}
