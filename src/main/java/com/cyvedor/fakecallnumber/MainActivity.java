/*
 * Home screen: loads a banner ad, sends button taps to the customize screen, the saved list or the
 * store actions, and offers the same store actions plus a privacy page from the options menu.
 * Every store action goes through one RateMoreApp, which holds this activity as its context.
 */
package com.cyvedor.fakecallnumber;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AppCompatActivity{
    private RateMoreApp moreapps;
    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        moreapps = new RateMoreApp(this);

        // The adView id must exist in activity_main, or findViewById returns null and loadAd
        // throws.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Click handler matched on the view id; any id not listed falls through the switch and does
     * nothing.
     */
    public void ActivityIntent(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn1:
                Intent intent = new Intent(MainActivity.this, Customize.class);
                Bundle extra = new Bundle();
                // Customize receives the string 0 under the key id.
                extra.putString("id", "0");
                intent.putExtras(extra);
                startActivity(intent);
                break;
            case R.id.btn2:
                Intent in = new Intent(MainActivity.this, Saved.class);
                startActivity(in);
                break;
            case R.id.btn4:
                // btn4 rates and btn3 opens more apps; the cases are not in id order.
                moreapps.rateApp();
                break;
            case R.id.btn3:
                moreapps.MoreApps();
                break;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if(id==R.id.action_moreApps) {
            moreapps.MoreApps();
        }
        else if(id==R.id.action_rateApp){
            moreapps.rateApp();
        }
        else if(id==R.id.action_privacypolicy){
            Intent privacy = new Intent(this, Privacy.class);
            startActivity(privacy);
        }
        // Every item, handled here or not, is still passed on to the superclass, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

}
