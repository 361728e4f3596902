/*
 * Hosts PaymentFragment in the setting_container view. onCreate only caches the fragment manager.
 * onResume replaces the container with a new PaymentFragment every time the activity comes to the
 * foreground, so each resume reloads the payment list.
 */
package com.torvovel.patientapp.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvovel.patientapp.R;

public class PaymentScreenActivity extends AppCompatActivity {
	private FragmentTransaction fragmentTransaction;
	private FragmentManager fragmentManager;
	private PaymentFragment mPaymentFragment;
	
		  @Override
		  protected void onCreate(Bundle savedInstanceState) {
		      super.onCreate(savedInstanceState);
		      setContentView(R.layout.payment_screen_activity);
		      
		      fragmentManager = getSupportFragmentManager();
		    
		  }
		  private void openPaymentFragment() {

         fragmentTransaction = fragmentManager.beginTransaction();
         mPaymentFragment = new PaymentFragment();
         fragmentTransaction.replace(R.id.setting_container,
         		mPaymentFragment, "Payment");
         // commitAllowingStateLoss lets the replacement run even after the activity's state has
         // been saved, without throwing.
         fragmentTransaction.commitAllowingStateLoss();

      }

      @Override
      protected void onSaveInstanceState(Bundle outState) {
      }

      @Override
      protected void onResume() {
           openPaymentFragment();
         super.onResume();
      }
		  
		  @Override
		  protected void onPause() {
		      super.onPause();
		  }
	
}
