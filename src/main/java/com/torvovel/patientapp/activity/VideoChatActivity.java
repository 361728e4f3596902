/*
 * Shows a video-call screen in one of three layouts chosen by the "displayLayout" extra: the call
 * containers, the calling layout that shows the two names, or the doctor-to-doctor layout with an
 * accept button. The activity never drives the call itself. Every drop, accept, notification and
 * back action is sent as an intent action to ZoomSDKService through sendRequestToOpenTokService.
 * onCreate and onResume store this instance in GlobalConfig.sessionHelperListener, so that
 * callDisconnectd can finish it, and onPause clears that static reference. A placeholder picture is
 * cropped to a circle and shown in both profile image views.
 */
package com.torvovel.patientapp.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.receiver.VideoNotificationActionReceiver;
import com.torvovel.patientapp.service.ZoomSDKService;
import com.torvovel.patientapp.utils.GlobalConfig;

public class VideoChatActivity extends AppCompatActivity implements SessionHelperListener {

    private ImageView imgProfile, imgProfilePic;
    private FrameLayout mPublisherViewContainer;
    private FrameLayout mSubscriberViewContainer;
    private RelativeLayout callingLayout, parentContainer;
    private String callTo, callFrom;
    private ImageView dropCall, dialCancel1, disConnectCall;
    private Button dialCancel;
    private RelativeLayout doctorToDoctorCallLayout;
    private ImageView accepttheCall;
    /**
     * Decides whether acceptCallFunction finishes the activity. It starts as the "startFrom"
     * extra, and the accept button overwrites it with the receiver's class name.
     */
    String className;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must run before setContentView, or the framework throws. The bar is then
        // hidden straight away.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.activity_chat_video);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        Intent intent = getIntent();
        // The extras are read with no null check, so the launching intent is expected to carry
        // them.
        Bundle bundle = intent.getExtras();
        callTo = bundle.getString("patientName");
        callFrom = bundle.getString("callFrom");
        className = intent.getStringExtra("startFrom");

        mPublisherViewContainer = (FrameLayout) findViewById(R.id.publisher_container);
        mSubscriberViewContainer = (FrameLayout) findViewById(R.id.subscriber_container);
        parentContainer = (RelativeLayout) findViewById(R.id.parentContainer);
        callingLayout = (RelativeLayout) findViewById(R.id.callingLayout);
        imgProfile = (ImageView) findViewById(R.id.img_profile);
        imgProfilePic = (ImageView) findViewById(R.id.img_profile_pic);


        // The same circular drawable is built once and shared by both profile views.
        final Bitmap src = BitmapFactory.decodeResource(this.getResources(), R.drawable.person);
        BitmapDrawable dr = new BitmapDrawable(getResources(), createCircleBitmap(src));
        imgProfile.setImageDrawable(dr);
        imgProfilePic.setImageDrawable(dr);

        TextView textView = findViewById(R.id.dialCallingWindowText);
        TextView textView1 = findViewById(R.id.dialCallingWindowText1);
        textView.setText(callTo);
        textView1.setText(callFrom);
        dropCall = (ImageView) findViewById(R.id.dropCall);
        dialCancel = (Button) findViewById(R.id.dialCancel);
        disConnectCall = findViewById(R.id.dial_cancel);
        doctorToDoctorCallLayout = (RelativeLayout) findViewById(R.id.doctorToDoctorCallLayout);
        dialCancel1 = findViewById(R.id.dialCancel1);
        accepttheCall = findViewById(R.id.accepttheCall);

        // Check Layout
        int callType = bundle.getInt("displayLayout");
        // Bundle.getInt returns 0 for a missing key, so an intent without "displayLayout" shows
        // the calling layout. A value other than 0, 1 or 2 leaves every visibility as the layout
        // XML set it. Only value 1 schedules addView.
        if (callType == 1) {
            changeViewState(View.VISIBLE, View.GONE, View.GONE, null);
            addView();

        } else if (callType == 0) {
            changeViewState(View.GONE, View.VISIBLE, View.GONE, null);


        } else if (callType == 2) {
            changeViewState(View.GONE, View.GONE, View.VISIBLE, null);

        }

        //remove notification
        removeNotification();

        //set click listener
        dropCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dropCallFunction();
            }
        });

        disConnectCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dropCallFunction();
            }
        });
        dialCancel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dropCallFunction();
            }
        });

        accepttheCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any name other than "VideoChatActivity" makes acceptCallFunction finish the
                // activity after it accepts.
                className = VideoNotificationActionReceiver.class.getSimpleName();
                acceptCallFunction();
            }
        });

        // The static reference lets callDisconnectd reach this instance while it is registered.
        GlobalConfig.sessionHelperListener = this;
        Bundle bundle1 = bundle;

        // When the intent carries "receiveCall" as true, the call is accepted without a tap. The
        // notification with id 555 is cancelled first.
        if (bundle1.containsKey("receiveCall") && bundle1.getBoolean("receiveCall")) {
            int NOTIFICATION_ID = 555;
            NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nMgr.cancel(NOTIFICATION_ID);
            acceptCallFunction();
        }
    }

    private void dropCallFunction() {
        sendRequestToOpenTokService("evcom.torvovel.patientapp.torvovel.com.openTokbUserCallDropAction");
    }

    @Override
    public void addSubscriberView() {
    }

    @Override
    public void callDisconnectd() {
        finish();
    }

    /**
     * Draws a circular crop onto a square ARGB_8888 canvas whose side is the source height. The
     * canvas is first cleared to transparent. An opaque circle is drawn centred at (width/2,
     * height/2) with radius width/2, and then the source is drawn with SRC_IN. For a 200x200
     * source, the circle has radius 100 at (100,100), and the pixels outside it stay transparent.
     */
    public Bitmap createCircleBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getHeight(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0,
                bitmap.getHeight(), bitmap.getHeight());

        paint.setAntiAlias(true);

        canvas.drawARGB(0, 0, 0, 0);

        paint.setColor(0xff424242);

        canvas.drawCircle(bitmap.getWidth() / 2,
                bitmap.getHeight() / 2,
                bitmap.getWidth() / 2, paint);

        // SRC_IN keeps source pixels only where the circle already left alpha. The grey colour
        // matters only because it is opaque.
        paint.setXfermode(new PorterDuffXfermode
                (PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    @Override
    protected void onResume() {
        super.onResume();
        GlobalConfig.sessionHelperListener = this;
    }

    @Override
    protected void onPause() {
        // Empties both video containers and drops the static listener reference before the
        // activity pauses.
        removeView();
        GlobalConfig.sessionHelperListener = null;
        super.onPause();
    }

    /**
     * Builds an explicit intent to ZoomSDKService that carries the given action and starts the
     * service with it.
     */
    private void sendRequestToOpenTokService(String action) {
        Intent intent = new Intent(getApplicationContext(), ZoomSDKService.class);
        intent.setAction(action);
        startService(intent);
    }


    private void removeNotification() {
        sendRequestToOpenTokService("evcom.torvovel.patientapp.torvovel.com.opentokRemoveNotificationAction");
    }

    /**
     * Switches from the calling layout to the call containers and rebuilds their contents. The
     * rebuild ends in the delayed addSubscriberView.
     */
    public void resetLayout() {
        callingLayout.setVisibility(View.GONE);
        parentContainer.setVisibility(View.VISIBLE);
        removeView();
        addView();
    }

    private void removeView() {
        if (mPublisherViewContainer != null)
            mPublisherViewContainer.removeAllViews();
        if (mSubscriberViewContainer != null)
            mSubscriberViewContainer.removeAllViews();
    }

    private void addView() {
        // The Handler binds to the looper of the calling thread, which is the main thread here, so
        // the delayed call runs on the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                addSubscriberView();
            }
        }, 500);
    }

    private void acceptCallFunction() {
        // Shows the call containers together with the drop button, then asks the service to accept
        // the call.
        changeViewState(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE);
        sendRequestToOpenTokService("evcom.torvovel.patientapp.torvovel.com.opentokcallAcceptAction");

        // The activity stays open only when className matches "VideoChatActivity", ignoring case.
        if (!className.equalsIgnoreCase(VideoChatActivity.class.getSimpleName()))
            finish();
    }

    /**
     * dropCall1 is a nullable Integer so that callers passing null leave the drop button's
     * visibility unchanged.
     */
    private void changeViewState(int parentContainer1, int callingLayout1, int doctorToDoctorCallLayout1, Integer dropCall1) {
        parentContainer.setVisibility(parentContainer1);
        callingLayout.setVisibility(callingLayout1);
        doctorToDoctorCallLayout.setVisibility(doctorToDoctorCallLayout1);
        if (dropCall1 != null)
            dropCall.setVisibility(dropCall1);
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity first, and only then is the notification
        // action sent to the service.
        super.onBackPressed();
        sendRequestToOpenTokService("evcom.torvovel.patientapp.torvovel.com.opentokNotificationAction");
    }
}
