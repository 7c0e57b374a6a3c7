/*
 * Main invitation screen. It styles the text, runs rotate and swing animations, drops falling
 * emoji, and shows a BoomMenuButton whose first four entries open the share, location, reminder
 * and about screens after a delay. A horizontal strip of fixed images scrolls by itself: onResume
 * rebuilds it and starts a Timer that posts a one-pixel step to the UI thread every 10 ms, and
 * onPause cancels that Timer. moveScrollView and getScrollMaxAmount share scrollMax, which is set
 * only when the strip wraps back to the start. Two tiles also open the share and location screens
 * directly.
 */
package com.brarira.srinivasmarriageevent.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luolc.emojirain.EmojiRainLayout;
import com.brarira.srinivasmarriageevent.BoomButtons.BoomButton;
import com.brarira.srinivasmarriageevent.BuilderManager;
import com.brarira.srinivasmarriageevent.R;
import com.brarira.srinivasmarriageevent.util.BoomMenuButton;
import com.brarira.srinivasmarriageevent.util.ButtonEnum;
import com.brarira.srinivasmarriageevent.util.OnBoomListener;

import java.util.Timer;
import java.util.TimerTask;

public class WeddingActivity extends BaseActivity {

    private LinearLayout horizontalOuterLayout;
    private HorizontalScrollView horizontalScrollview;
    RelativeLayout rly_location;
    RelativeLayout rly_wedding_card;
    Animation rotation;
    ImageView iv_menu;
    /**
     * Replaced on each onResume, then cancelled and set to null in onPause; null means no
     * scrolling is scheduled.
     */
    public Timer scrollTimer = null;
    /**
     * The number of pixels the strip can scroll. It starts at 0, so the very first step wraps and
     * measures it.
     */
    private int scrollMax;
    public TimerTask scrollerSchedule;
    BoomMenuButton bmb;


    protected void onCreate(Bundle b) {
        super.onCreate(b);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_wed);
        setUI();
    }

    /**
     * One Animation instance drives all three stars, and fillAfter keeps them on the final frame.
     * Since onResume calls this, the swing restarts on every resume.
     */
    private void initAnimation() {
        ImageView iv_star1 = (ImageView) findViewById(R.id.iv_star1);
        ImageView iv_star2 = (ImageView) findViewById(R.id.iv_star2);
        ImageView iv_star3 = (ImageView) findViewById(R.id.iv_star3);

        rotation = AnimationUtils.loadAnimation(this, R.anim.swinging);
        rotation.setFillAfter(true);
        iv_star1.startAnimation(rotation);
        iv_star2.startAnimation(rotation);
        iv_star3.startAnimation(rotation);

    }


    private void setImaagesToHorizontalLayout() {
        addImagesToView();
        startAutoScrolling();
    }

    private void setUI() {
        TextView tv_invited_by = (TextView) findViewById(R.id.tv_invited_by);
        TextView tv_father_name = (TextView) findViewById(R.id.tv_father_name);
        TextView tv_mother_name = (TextView) findViewById(R.id.tv_mother_name);
        TextView tv_loaction = (TextView) findViewById(R.id.tv_loaction);
        TextView tv_wedding = (TextView) findViewById(R.id.tv_wedding);
        rly_location = (RelativeLayout) findViewById(R.id.rly_location);
        rly_wedding_card = (RelativeLayout) findViewById(R.id.rly_wedding_card);
        tv_loaction.setTypeface(Utility.setTypeFace_crown(this));
        tv_wedding.setTypeface(Utility.setTypeFace_crown(this));

        iv_menu = (ImageView) findViewById(R.id.iv_menu);

        // Unlike the stars, this rotation is started once, from onCreate.
        Animation animrotate = AnimationUtils.loadAnimation(this, R.anim.rotate);

// Set animation to done so the image stays at the last frame
        animrotate.setFillAfter(true);

// Start animation on image

        iv_menu.startAnimation(animrotate);


        horizontalOuterLayout = (LinearLayout) findViewById(R.id.horizontalOuterLayout);
        horizontalScrollview = (HorizontalScrollView) findViewById(R.id.horizontalScrollview);
        tv_mother_name.setTypeface(Utility.setTypeFace_crown(this));
        tv_father_name.setTypeface(Utility.setTypeFace_crown(this));
        tv_invited_by.setTypeface(Utility.setTypeFace_crown(this));

        // The emoji images and drop settings are all configured before startDropping begins the
        // rain.
        EmojiRainLayout mContainer = (EmojiRainLayout) findViewById(R.id.group_emoji_container);
        mContainer.addEmoji(R.drawable.yellow_png);
        mContainer.addEmoji(R.drawable.pink_love);
        mContainer.addEmoji(R.drawable.green_love);
        mContainer.addEmoji(R.drawable.yellow_png);
        mContainer.addEmoji(R.drawable.red_love);
        mContainer.addEmoji(R.drawable.purple_love);
        mContainer.addEmoji(R.drawable.orange_love);
        mContainer.addEmoji(R.drawable.grey_love);
        mContainer.setPer(10);
        mContainer.setDuration(6000);
        mContainer.setDropDuration(4200);
        mContainer.setDropFrequency(700);
        mContainer.startDropping();

        bmb = (BoomMenuButton) findViewById(R.id.bmb);
        bmb.setButtonEnum(ButtonEnum.Ham);
        // Adds one builder for each piece reported by getPiecePlaceEnum(), passing the loop index
        // i to each builder.
        for (int i = 0; i < bmb.getPiecePlaceEnum().pieceNumber(); i++)
            bmb.addBuilder(BuilderManager.getHamButtonBuilderWithDifferentPieceColor(i));
        bmb.setOnBoomListener(new OnBoomListener() {
            @Override
            public void onClicked(int index, BoomButton boomButton) {
                // Indexes 0 to 3 open the share, location, reminder and about screens; any other
                // index does nothing. Each start is posted through a main-thread Handler, so the
                // screen opens 3000 ms after the click.
                if (index == 0) {
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    startActivity(new Intent(WeddingActivity.this, ShareActivity.class));
                                    // overridePendingTransition takes effect only when called
                                    // right after startActivity.
                                    overridePendingTransition(R.anim.animation_leave, R.anim.fade_out);
                                }
                            },
                            3000);
                }
                if (index == 1) {
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    startActivity(new Intent(WeddingActivity.this, LocationActivity.class));
                                    overridePendingTransition(R.anim.animation_leave, R.anim.fade_out);
                                }
                            },
                            3000);
                }
                if (index == 2) {
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    startActivity(new Intent(WeddingActivity.this, ReminderActivity.class));
                                    overridePendingTransition(R.anim.animation_leave, R.anim.fade_out);
                                }
                            },
                            3000);
                }
                if (index == 3) {
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    startActivity(new Intent(WeddingActivity.this, AboutDeveloperActivity.class));
                                    overridePendingTransition(R.anim.animation_leave, R.anim.fade_out);
                                }
                            },
                            3000);
                }


            }

            // The remaining boom callbacks are deliberately empty.
            @Override
            public void onBackgroundClick() {

            }

            @Override
            public void onBoomWillHide() {

            }

            @Override
            public void onBoomDidHide() {

            }

            @Override
            public void onBoomWillShow() {

            }

            @Override
            public void onBoomDidShow() {

            }
        });


        // The card and location tiles open their screens at once with the default transition,
        // unlike the delayed menu entries.
        rly_wedding_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ii = new Intent(WeddingActivity.this, ShareActivity.class);
                startActivity(ii);
            }
        });

        rly_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ii = new Intent(WeddingActivity.this, LocationActivity.class);
                startActivity(ii);
            }
        });
    }

    /* Slider */

    public void startAutoScrolling() {
        // A new Timer is created on each call. Only the previous TimerTask is cancelled here; the
        // previous Timer itself is cancelled by stopAutoScrolling in onPause.
        scrollTimer = new Timer();
        final Runnable Timer_Tick = new Runnable() {
            public void run() {

                // Skips the step while the strip has no children.
                if (horizontalOuterLayout.getChildCount() > 0) {
                    moveScrollView();
                }
            }
        };

        if (scrollerSchedule != null) {
            scrollerSchedule.cancel();
            scrollerSchedule = null;
        }
        scrollerSchedule = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, and views may only be touched on the
                // UI thread, so the step is posted there.
                runOnUiThread(Timer_Tick);

            }

        };

        // A 10 ms delay and period give about 100 one-pixel steps, or roughly 100 px of scrolling,
        // per second.
        scrollTimer.schedule(scrollerSchedule, 10, 10);
    }


    /**
     * Advances the strip by one pixel. On reaching scrollMax it goes back to the start, rebuilds the
     * images and recomputes the limit.
     */
    private void moveScrollView() {

        // getScrollX is an int, so adding 1.0 and casting back gives the next pixel. Example:
        // scrollX 41 becomes 42.0, and the strip scrolls to 42.
        double scrollPos = horizontalScrollview.getScrollX() + 1.0;

        // While scrollMax is still 0, the first step always lands here, rebuilding the images and
        // measuring the limit.
        if (scrollPos >= scrollMax) {
            scrollPos = 0;
            // The rebuilt views are not measured until the next layout pass, so getScrollMaxAmount
            // reads the width measured for the previous set, which has the same size.
            addImagesToView();
            getScrollMaxAmount();
        }

        horizontalScrollview.scrollTo((int) scrollPos, 0);
    }

    /**
     * Example: ten images of 790 px plus 6 px margins on both sides give 10 × 802 = 8,020 px; on a
     * 1,080 px display, scrollMax is 6,940. If the strip is no wider than the display, the result
     * is 0 or negative, so every step wraps and the strip stays at the start.
     */
    private void getScrollMaxAmount() {
        int actualWidth = horizontalOuterLayout.getMeasuredWidth();
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        scrollMax = actualWidth - width;
    }

    /**
     * Clearing the field makes a second call do nothing; cancelling the Timer also drops its
     * scheduled TimerTask.
     */
    public void stopAutoScrolling() {
        if (scrollTimer != null) {
            scrollTimer.cancel();
            scrollTimer = null;
        }
    }

    /**
     * Image ids in the order they appear along the strip.
     */
    int[] drawable = {R.drawable.icon_mehandi, R.drawable.icon_dappulu, R.drawable.icon_f,
            R.drawable.icon_s, R.drawable.icon_w1, R.drawable.icon_w2,
            R.drawable.icon_w3, R.drawable.icon_w4, R.drawable.icon_w6, R.drawable.icon_w7};
    int j = 0;

    /**
     * Clears the strip, then adds one CENTER_CROP ImageView per id at 790 × 500 px with 6 px side
     * margins, so each image takes 802 px of width.
     */
    public void addImagesToView() {
        horizontalOuterLayout.removeAllViews();
        for (int j = 0; j < drawable.length; j++) {
            ImageView myImage = new ImageView(this);
            myImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(790, 500);
            params.setMargins(6, 0, 6, 0);
            myImage.setLayoutParams(params);
            // getDrawable(int) is only available from API 21
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Below API 21 the views are still added without an image, so the strip keeps its
                // full width.
                myImage.setImageDrawable(getDrawable(drawable[j]));
            }

            horizontalOuterLayout.addView(myImage);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initAnimation();
        setImaagesToHorizontalLayout();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After this, the Timer thread stops posting scroll steps while the screen is not in the
        // foreground.
        stopAutoScrolling();
    }
}
