package com.brarira.srinivasmarriageevent.activities;

import android.os.Bundle;

import com.brarira.srinivasmarriageevent.R;

/**
 * Tells the app's name and who made it.
 */
public class AboutDeveloperActivity extends BaseActivity {

    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.about_activity);
    }
}
