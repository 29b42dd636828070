/*
 * Opens Play Store pages: this app's page, a developer listing, or one of several fixed package
 * names. Each action first tries a market: link, which the store app handles. On
 * ActivityNotFoundException it retries with the matching https link, which a browser can open.
 */
package com.cyvedor.fakecallnumber;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class RateMoreApp {
        /**
         * MainActivity passes itself here, and every intent below is started from this context.
         */
        private Context con;

    public RateMoreApp(Context c){
        con=c;
    }

    public void rateApp(){
        try {
            Uri uri = Uri.parse("market://details?id=" + con.getPackageName());
            Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
            con.startActivity(goMarket);
        } catch (ActivityNotFoundException e) {
            // Only reached when no installed app handles the market scheme.
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + con.getPackageName());
            Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
            con.startActivity(goMarket);
        }
    }


    public void MoreApps() {
        try {
            // Opens a developer's list of apps rather than a single app, with the same fallback as
            // rateApp.
            Uri uri = Uri.parse("market://developer?id=Example Studio");
            Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
            con.startActivity(goMarket);
        } catch (ActivityNotFoundException e) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example Studio");
            Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
            con.startActivity(goMarket);
        }
    }


    /**
     * Maps positions 0 to 7 to fixed package names; any other position opens nothing.
     */
    public void VisitStore(int pos){
        switch(pos){
            case 0:StoreString("com.cyvedor.lovecardsphotoframes");
                break;
            case 1:StoreString("com.cyvedor.fakecallnumber");
                break;
            case 2:StoreString("com.cyvedor.bedroomphotoframesapp");
                break;
            case 3:StoreString("com.cyvedor.hoardingphotoframes2017new");
                break;
            case 4:StoreString("com.cyvedor.jdxmusicplayermp3");
                break;
            case 5:StoreString("com.cyvedor.flowerphotoframes17");
                break;
            case 6:StoreString("com.cyvedor.calendarphotoframe2017");
                break;
            case 7:StoreString("com.cyvedor.blendmephotoeditor");
                break;
        }
    }

    /**
     * Same market-then-https fallback as rateApp, but for the given package name instead of this
     * app's own.
     */
    private void StoreString(String str){
        try {
            Uri uri = Uri.parse("market://details?id=" + str);
            Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
            con.startActivity(goMarket);
        } catch (ActivityNotFoundException e) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + str);
            Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
            con.startActivity(goMarket);
        }
    }

}
