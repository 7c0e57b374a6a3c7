/*
 * Shows the wedding card image full screen and, when the share button is tapped, hands the
 * invitation text to whichever app the user picks in the system chooser.
 */
package com.brarira.srinivasmarriageevent.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.brarira.srinivasmarriageevent.R;

/**
 * Shows the wedding card and shares the invitation as text through the system's chooser.
 */
public class ShareActivity extends BaseActivity {

    protected void onCreate(Bundle b) {
        super.onCreate(b);
        // Window features must be requested before setContentView adds content, otherwise Android
        // throws, so this step comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.share_activity);
        setUI();
    }

    private void setUI() {
        ImageView iv_card = (ImageView) findViewById(R.id.iv_card);
        iv_card.setImageDrawable(Utility.getDrawable(R.drawable.wedding_card, this));
        Button btn_share = (Button) findViewById(R.id.btn_share);
        btn_share.setTypeface(Utility.setTypeFace_crown(this));
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.invitation));
                // Wrapping the send intent in a chooser makes the system ask each time instead of
                // reusing a default app, and the share string becomes the chooser's title.
                startActivity(Intent.createChooser(intent, getString(R.string.share)));
            }
        });
    }
}
