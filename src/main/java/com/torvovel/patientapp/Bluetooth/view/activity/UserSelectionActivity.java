/*
 * Lists the users stored in Realm; choosing one makes them the current user and returns
 * RESULT_OK.
 */
package com.torvovel.patientapp.Bluetooth.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torvovel.patientapp.Bluetooth.model.entity.UserInfo;
import com.torvovel.patientapp.Bluetooth.model.system.AppConfig;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

public class UserSelectionActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, UserSelectionActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> names = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        // Names are copied out while the Realm is open, because the managed UserInfo objects
        // cannot be read once it is closed.
        for (UserInfo userInfo : realm.where(UserInfo.class).findAll()) {
            names.add(userInfo.getName());
        }
        // Closes the instance opened above, since the list needs only the copied names.
        realm.close();
        ListView listView = new ListView(this);
        // The rows follow the order of names, so a clicked position indexes the chosen name. With
        // no users stored, the list is empty.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The current user is kept by name alone, and AppConfig.init must already have run.
            // Leaving with back never sets RESULT_OK, so the caller gets RESULT_CANCELED.
            AppConfig.sharedInstance().setNameOfCurrentUser(names.get(position));
            setResult(Activity.RESULT_OK);
            finish();
        });
        setContentView(listView);
    }
}
