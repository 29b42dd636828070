package com.cyvedor.fakecallnumber;

import android.content.Context;

/**
 * Holds nothing; the context argument is not kept.
 */
public class Profile_db {

    public Profile_db(Context context) {

    }
}
