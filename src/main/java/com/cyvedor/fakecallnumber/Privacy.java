/*
 * Shows the privacy policy layout; it has no state or actions.
 */
package com.cyvedor.fakecallnumber;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Privacy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy);
    }
}
