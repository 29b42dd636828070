/*
 * Plays the incoming side of a fake call: shows the caller from the intent extras, rings the
 * device's default ringtone, can vibrate, and hangs up by itself after 60 s. Accept opens Receive
 * with the caller data. Reject, back and the 60 s timer each finish the screen, stop the ringtone
 * and move the task to the background. counterD exists only when vibration is on, so vibrateB
 * guards each of its cancels.
 */
package com.cyvedor.fakecallnumber;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class Screen extends Activity{

    private TextView cname;
    private TextView cno;
    private ImageView img;
    private MediaPlayer mPlay;
    private Ringtone ring;

    private String callerN;
    private String callerNo;
    private String callerPro;
    /**
     * True only when counterD was created; the cancels check it because counterD is null
     * otherwise.
     */
    private boolean vibrateB=false;
    private CountDownTimer counterD;
    private CountDownTimer endTimer;
    private int time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen);
        cname=(TextView)findViewById(R.id.cname);
        cno=(TextView)findViewById(R.id.cno);

        img=(ImageView)findViewById(R.id.profile);

        Bundle extras=getIntent().getExtras();
        callerN=extras.getString("callername");
        callerNo=extras.getString("callerno");
        callerPro=extras.getString("callerpro");
        // Only the exact string on turns vibration on; the extra must be present, since equals is
        // called on it.
        if(extras.getString("vibration").equals("on")) {
            vibrateB=true;
            // Vibrates every five seconds while the call is ringing
            counterD = new CountDownTimer(60000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds left. A 1 s pulse fires at 55, 50 and so on down to 10: ten
                    // pulses in all, none in the first 5 s or the last 10 s.
                    time = (int) (millisUntilFinished / 1000);
                    Log.d("Timer show", String.valueOf(time));
                    if (time == 55 || time == 50 || time == 45 || time == 40 || time == 35 || time == 30 || time == 25 ||
                            time == 20 || time == 15 || time == 10) {
                        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(1000);
                    }
                }
                @Override
                public void onFinish() {

                }
            }.start();
        }

        cname.setText(callerN);
        cno.setText(callerNo);

        img.setImageURI(Uri.parse(callerPro));
        // getRingtone returns null when no default ringtone is set; the call then shows silently.
        ring=getCurrentRing();
        if(ring!=null) ring.play();
        timer();
    }

    private Ringtone getCurrentRing(){
        Uri defaultRingtoneUri= RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(),
                RingtoneManager.TYPE_RINGTONE);
        // Uses the ringtone set as the phone's default.
        return RingtoneManager.getRingtone(this,defaultRingtoneUri);
    }

    /**
     * Ends the fake call after 60 s if nobody answers; Accept, Reject and back cancel this timer.
     */
    public void timer(){
        endTimer=new CountDownTimer(60000,1000){

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // No answer within 60 s: the same teardown as Reject, except that counterD is left
                // to run out on its own.
                Screen.this.finish();
                if(ring!=null) ring.stop();
                moveTaskToBack(true);

            }
        };
        endTimer.start();
    }

    /**
     * Stops the ringing and both timers but does not finish this screen, so Receive opens on top
     * of it. The keys become callname, callno and callpic here, which are the names Receive reads.
     */
    public void Accept(View v){
        if(ring!=null) ring.stop();
        endTimer.cancel();
        if(vibrateB) {
            counterD.cancel();
        }
        Intent intent=new Intent(Screen.this,Receive.class);
        Bundle extra=new Bundle();
        extra.putString("callname",callerN);
        extra.putString("callno",callerNo);
        extra.putString("callpic",callerPro);
        intent.putExtras(extra);
        startActivity(intent);
    }
    public void Reject(View v){
        this.finish();
        if(ring!=null) ring.stop();
        endTimer.cancel();
        if(vibrateB) {
            counterD.cancel();
        }
        moveTaskToBack(true);
    }
    @Override
    public void onBackPressed(){
        this.finish();
        if(ring!=null) ring.stop();
        endTimer.cancel();
        if(vibrateB) {
            counterD.cancel();
        }
        moveTaskToBack(true);
    }
}
