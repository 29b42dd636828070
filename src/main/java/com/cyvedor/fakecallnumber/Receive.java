/*
 * Shows the answered fake call: caller name, number and picture from the intent extras, a running
 * mm:ss call clock driven by a CountDownTimer, and an interstitial ad shown once it loads. Ending
 * the call, by button or back, finishes the activity, stops the clock and sends the task to the
 * background.
 */
package com.cyvedor.fakecallnumber;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

public class Receive extends Activity{

    private TextView cname;
    private TextView count;
    private TextView cno;
    private ImageView profile;

    private String callerN;
    private String callerNo;
    private String callerPro;

    private long time;
    private int minute;
    private String min;
    private String counter;
    private CountDownTimer callTimer;


    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.receive);

        cname=(TextView)findViewById(R.id.cname);
        cno=(TextView)findViewById(R.id.cno);
        count=(TextView)findViewById(R.id.count);
        profile=(ImageView)findViewById(R.id.profile);

        Bundle extras=getIntent().getExtras();
        callerN=extras.getString("callname");
        callerNo=extras.getString("callno");
        // The keys callname, callno and callpic are the ones Screen.Accept puts into the bundle.
        callerPro=extras.getString("callpic");

        cname.setText(callerN);
        cno.setText(callerNo);


        profile.setImageURI(Uri.parse(callerPro));


        // Counts up the elapsed call time and shows it as mm:ss
        callTimer=new CountDownTimer(3000000,1000){

            @Override
            public void onTick(long millisUntilFinished) {
                // The timer counts down from 3000 s, so elapsed seconds are 3000 minus the seconds
                // left; with 2,925,000 ms left, time is 75.
                time=3000-millisUntilFinished/1000;
                int rtime=(int)time;
                int rem=rtime%60;
                // rtime/60 is integer division, so roundToWhole gets a whole number and returns it
                // unchanged: 75 gives minute 1 and rem 15.
                minute=roundToWhole(rtime/60);
                // Under a minute the minutes stay 00 and the seconds get a leading zero, so 7
                // shows as 00:07.
                if(time<10){
                    Receive.this.counter="0"+String.valueOf(time);
                    Receive.this.min="00";
                }
                else if(time>=10&&time<60){
                    Receive.this.counter=String.valueOf(time);
                    Receive.this.min="00";
                }
                else if(time>=60){

                    if(minute<10){
                        Receive.this.min="0"+String.valueOf(minute);
                    }
                    else {
                        Receive.this.min= String.valueOf(minute);
                    }
                    if(rem<10){

                        Receive.this.counter="0"+String.valueOf(rem);
                    }
                    else{
                        Receive.this.counter=String.valueOf(rem);
                    }

                }
                count.setText(min+":"+ Receive.this.counter);
            }

            @Override
            public void onFinish() {

            }
        };
        callTimer.start();

        mInterstitialAd=new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
        AdRequest adRequest=new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // The ad is shown as soon as it loads. Closing it calls displayInterstitial again, which
        // shows it only if isLoaded still reports true.
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
                displayInterstitial();
            }

            @Override
            public void onAdClosed(){
                displayInterstitial();
            }


        });
    }
    private void displayInterstitial(){
        if(mInterstitialAd.isLoaded())
            mInterstitialAd.show();
    }

    /**
     * Formats the value with the pattern # and parses the text back to an int.
     */
    private int roundToWhole(double d) {
        DecimalFormat wholeForm = new DecimalFormat("#");
        return Double.valueOf(wholeForm.format(d)).intValue();
    }

    public void exitCall(View v){
        this.finish();
        // Cancelling keeps onTick from updating the clock after the activity has finished.
        callTimer.cancel();
        moveTaskToBack(true);
    }
    @Override
    public void onBackPressed(){
        this.finish();
        callTimer.cancel();
        moveTaskToBack(true);
    }
}
