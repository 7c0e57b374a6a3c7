/*
 * In this stub, the menu appears and disappears at once, with none of the library's boom
 * animation, and the buttons stack in one centred column.
 */
package com.brarira.srinivasmarriageevent.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brarira.srinivasmarriageevent.BoomButtons.BoomButton;
import com.brarira.srinivasmarriageevent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the BoomMenu library's button, which no registry here serves. It draws one bar per
 * piece, in the piece colour of that piece's builder. A tap lays one BoomButton per builder over
 * the screen; a tap on one of them, or beside them, takes them away and tells the listener.
 */
public class BoomMenuButton extends View {

    private final PiecePlaceEnum piecePlaceEnum;
    private final List<BoomButton.Builder> builders = new ArrayList<>();
    private final Paint paint = new Paint();
    private OnBoomListener onBoomListener;
    private FrameLayout background;

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BoomMenuButton);
        piecePlaceEnum = PiecePlaceEnum.values()[a.getInt(R.styleable.BoomMenuButton_bmb_piecePlaceEnum, 0)];
        a.recycle();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boom();
            }
        });
    }

    /**
     * This stub ignores the argument; in the library, it chooses which kind of button the menu
     * lays out.
     */
    public void setButtonEnum(ButtonEnum buttonEnum) {
        // Ham, the only kind here, is what boom() lays out.
    }

    public PiecePlaceEnum getPiecePlaceEnum() {
        return piecePlaceEnum;
    }

    public void addBuilder(BoomButton.Builder builder) {
        builders.add(builder);
        invalidate();
    }

    public void setOnBoomListener(OnBoomListener onBoomListener) {
        this.onBoomListener = onBoomListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int pieces = piecePlaceEnum.pieceNumber();
        float bar = getHeight() / (2f * pieces + 1);
        for (int i = 0; i < pieces; i++) {
            paint.setColor(i < builders.size() ? builders.get(i).pieceColor(getContext()) : Color.GRAY);
            canvas.drawRect(bar, bar * (2 * i + 1), getWidth() - bar, bar * (2 * i + 2), paint);
        }
    }

    private void boom() {
        onBoomListener.onBoomWillShow();
        background = new FrameLayout(getContext());
        background.setBackgroundColor(0xB0000000);
        background.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                onBoomListener.onBackgroundClick();
            }
        });
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < builders.size(); i++) {
            final int index = i;
            final BoomButton button = builders.get(i).build(getContext());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                    onBoomListener.onClicked(index, button);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(48, 8, 48, 8);
            column.addView(button, params);
        }
        background.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        content().addView(background);
        onBoomListener.onBoomDidShow();
    }

    private void hide() {
        onBoomListener.onBoomWillHide();
        content().removeView(background);
        background = null;
        onBoomListener.onBoomDidHide();
    }

    private ViewGroup content() {
        return (ViewGroup) getRootView().findViewById(android.R.id.content);
    }
}
