/*
 * In this stub, a built button is a plain TextView with white text and fixed padding; the
 * library's buttons have shapes and shadows of their own.
 */
package com.brarira.srinivasmarriageevent.BoomButtons;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Part of the stand-in for the BoomMenu library (see util.BoomMenuButton): one button of a boom,
 * with the text and colour of its builder.
 */
public class BoomButton extends TextView {

    private BoomButton(Context context) {
        super(context);
    }

    public static class Builder {

        private int normalTextRes;
        private int normalColorRes;
        private int pieceColorRes;

        public Builder normalTextRes(int normalTextRes) {
            this.normalTextRes = normalTextRes;
            return this;
        }

        public Builder normalColorRes(int normalColorRes) {
            this.normalColorRes = normalColorRes;
            return this;
        }

        public Builder pieceColorRes(int pieceColorRes) {
            this.pieceColorRes = pieceColorRes;
            return this;
        }

        public int pieceColor(Context context) {
            return context.getResources().getColor(pieceColorRes);
        }

        public BoomButton build(Context context) {
            BoomButton button = new BoomButton(context);
            button.setText(normalTextRes);
            button.setTextColor(Color.WHITE);
            button.setBackgroundColor(context.getResources().getColor(normalColorRes));
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, 32, 0, 32);
            return button;
        }
    }
}
