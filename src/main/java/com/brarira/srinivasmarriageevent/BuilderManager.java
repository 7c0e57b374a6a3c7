package com.brarira.srinivasmarriageevent;

import com.brarira.srinivasmarriageevent.BoomButtons.BoomButton;

/**
 * The main screen's menu entries, in the order that WeddingActivity's listener reads them: 0
 * wedding card, 1 location, 2 reminders, 3 about the developer.
 */
public class BuilderManager {

    private static final int[] texts = {R.string.menu_wedding_card, R.string.menu_location,
            R.string.menu_reminders, R.string.menu_about};
    private static final int[] pieceColors = {R.color.piece_card, R.color.piece_location,
            R.color.piece_reminders, R.color.piece_about};

    public static BoomButton.Builder getHamButtonBuilderWithDifferentPieceColor(int index) {
        return new BoomButton.Builder()
                .normalTextRes(texts[index])
                .normalColorRes(R.color.menu_button)
                .pieceColorRes(pieceColors[index]);
    }
}
