/*
 * The rain is a Runnable that reposts itself on this view every dropFrequency ms until the end
 * time fixed at the startDropping call, and it stops at once if no emoji was added; each image is
 * a square as wide as its drawable, starting just above the top edge.
 */
package com.luolc.emojirain;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for the EmojiRain library, which no registry here serves. Every dropFrequency ms, for
 * duration ms, it drops one to per emoji, each picked from those added, from the top to the
 * bottom in dropDuration ms; each goes away when it lands.
 */
public class EmojiRainLayout extends FrameLayout {

    private final List<Integer> emojis = new ArrayList<>();
    private final Random random = new Random();
    private int per = 6;
    private int duration = 8000;
    private int dropDuration = 2400;
    private int dropFrequency = 500;

    public EmojiRainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addEmoji(int resId) {
        emojis.add(resId);
    }

    public void setPer(int per) {
        this.per = per;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDropDuration(int dropDuration) {
        this.dropDuration = dropDuration;
    }

    public void setDropFrequency(int dropFrequency) {
        this.dropFrequency = dropFrequency;
    }

    public void startDropping() {
        final long end = SystemClock.uptimeMillis() + duration;
        post(new Runnable() {
            @Override
            public void run() {
                if (emojis.isEmpty() || SystemClock.uptimeMillis() >= end) {
                    return;
                }
                for (int i = 1 + random.nextInt(per); i > 0; i--) {
                    drop(emojis.get(random.nextInt(emojis.size())));
                }
                postDelayed(this, dropFrequency);
            }
        });
    }

    private void drop(int resId) {
        final ImageView emoji = new ImageView(getContext());
        emoji.setImageResource(resId);
        int size = emoji.getDrawable().getIntrinsicWidth();
        addView(emoji, new LayoutParams(size, size));
        emoji.setTranslationX(random.nextInt(Math.max(1, getWidth() - size)));
        emoji.setTranslationY(-size);
        emoji.animate().translationY(getHeight()).setDuration(dropDuration)
                .setInterpolator(new LinearInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        removeView(emoji);
                    }
                });
    }
}
