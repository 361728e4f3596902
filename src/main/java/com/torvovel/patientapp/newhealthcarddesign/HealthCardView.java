/*
 * Shows the activity_health_card_view layout with no further logic, calling super.onCreate first
 * as an onCreate override must.
 */
package com.torvovel.patientapp.newhealthcarddesign;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torvovel.patientapp.R;

public class HealthCardView extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_card_view);
    }
}
