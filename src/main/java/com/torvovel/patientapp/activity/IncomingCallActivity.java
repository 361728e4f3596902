/*
 * Shows an incoming-call screen with the caller's label, a round placeholder avatar and accept and
 * decline buttons, and passes the user's choice to ZoomSDKService as an Intent action. onCreate
 * registers the activity as GlobalConfig.sessionHelperListener, and callDisconnectd is the
 * callback that closes the screen. Accept, decline and back all go through
 * sendRequestToOpenTokService, which starts the service with only an action string and no extras.
 * A launch extra receiveCall set to true accepts the call at once, without a tap.
 */
package com.torvovel.patientapp.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.service.ZoomSDKService;
import com.torvovel.patientapp.utils.GlobalConfig;

public class IncomingCallActivity extends Activity implements SessionHelperListener {

    private String callFrom;
    private String callTo;

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        System.out.println("onCreate====>IncomingCallActivity");
        setContentView(R.layout.incoming_call_screen);
        if(getActionBar()!=null)
            getActionBar().hide();
        Intent intent = getIntent();
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.app_theme_color));
        if(getActionBar()!=null)
            getActionBar().setBackgroundDrawable(colorDrawable);

        Bundle args = intent.getExtras();
        // The launching Intent must carry extras: with none, args is null and this call throws a
        // NullPointerException before the screen is built.
        callFrom = args.getString("callFrom");

        TextView callFromNumber = findViewById(R.id.dialCallingWindowText1);
        callFromNumber.setText(callFrom);
        ImageView imgProfilePic = findViewById(R.id.img_profile_pic);
        // The avatar is always the bundled person drawable, cropped round by createCircleBitmap.
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.person);
        imgProfilePic.setImageDrawable(new BitmapDrawable(getResources(),createCircleBitmap(b)));
        RelativeLayout doctorToDoctorCallLayout = findViewById(R.id.doctorToDoctorCallLayout);
        ImageView declineCall =     findViewById(R.id.dialCancel1);
        ImageView acceptTheCall =   findViewById(R.id.accepttheCall);

        declineCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("Declined the call==>");
                dropCallFunction();
            }
        });
        acceptTheCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("Accept the call==>");
                acceptCallFunction();
            }
        });

        GlobalConfig.sessionHelperListener = this;
        // These flags turn the screen on and show the activity over the lock screen, so the call
        // can be seen on a locked device.
        if(getWindow()!=null)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        GlobalConfig.sessionHelperListener = this;
       // Both the key and a true value are needed; acceptCallFunction then runs before the screen
       // finishes building, and the screen stays open.
       if(args.containsKey("receiveCall"))
       {
           if(args.getBoolean("receiveCall"))
           {
               acceptCallFunction();
           }
       }
        // cancel only removes a notification that was posted with this same id, 555.
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(555);
    }
    /**
     * Unlike accept, decline closes this screen right after sending the drop action.
     */
    private void dropCallFunction() {
        sendRequestToOpenTokService("evcom.torvovel.patientapp.torvovel.com.openTokbUserCallDropAction");
        finish();
    }


    /**
     * Makes a square bitmap whose side is the source height, fills a circle of radius width/2
     * centred at (width/2, height/2), then draws the source with SRC_IN so only pixels inside the
     * circle stay. For a 120x120 image the output is 120x120 with a circle of radius 60 at (60,
     * 60), and everything outside it is transparent. The source is drawn through a
     * height-by-height rect on both sides, so the crop lines up exactly for a square source.
     */
    public Bitmap createCircleBitmap(Bitmap scaleBitmapImage) {
        Bitmap output = Bitmap.createBitmap(scaleBitmapImage.getHeight(),scaleBitmapImage.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);


        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, scaleBitmapImage.getHeight(), scaleBitmapImage.getHeight());

        paint.setAntiAlias(true);
        // Starting from fully transparent pixels means SRC_IN leaves everything outside the circle
        // transparent.
        canvas.drawARGB(0, 0, 0, 0);
        // Only the opaque alpha of this colour matters: SRC_IN keeps the bitmap's own pixels
        // wherever the circle was drawn.
        paint.setColor(0xff424242);
        canvas.drawCircle(scaleBitmapImage.getWidth()/2, scaleBitmapImage.getHeight()/2,
                scaleBitmapImage.getWidth()/2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(scaleBitmapImage, rect, rect, paint);

        return output;
    }

    /**
     * Each action is sent to ZoomSDKService through startService with the application context; the
     * action string alone tells the service what to do.
     */
    private void sendRequestToOpenTokService(String action)
    {
        Intent i = new Intent(getApplicationContext(), ZoomSDKService.class);
        i.setAction(action);
        startService(i);
    }


    @Override
    public void addSubscriberView() {

    }

    /**
     * Only notifies the service; the screen stays open until callDisconnectd is called.
     */
    private void acceptCallFunction() {
        System.out.println("acceptCallFunction==>");
        sendRequestToOpenTokService("evcom.torvovel.patientapp.torvovel.com.opentokcallAcceptAction");
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, and the action below is still sent
        // afterwards.
        super.onBackPressed();
        sendRequestToOpenTokService("evcom.torvovel.patientapp.torvovel.com.opentokNotificationAction");
    }

    /**
     * SessionHelperListener callback; it closes this screen no matter which button was used.
     */
    @Override
    public void callDisconnectd() {
        finish();
    }
}
