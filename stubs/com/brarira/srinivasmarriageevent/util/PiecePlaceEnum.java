package com.brarira.srinivasmarriageevent.util;

/**
 * Part of the stand-in for the BoomMenu library (see BoomMenuButton): how many pieces, and so
 * menu entries, the button has, as set by bmb_piecePlaceEnum in the layout.
 */
public enum PiecePlaceEnum {
    HAM_1, HAM_2, HAM_3, HAM_4;

    public int pieceNumber() {
        return ordinal() + 1;
    }
}
