package com.brarira.srinivasmarriageevent.util;

/**
 * Part of the stand-in for the BoomMenu library (see BoomMenuButton): the kind of buttons a boom
 * shows. Only the one the app uses is here.
 */
public enum ButtonEnum {
    Ham
}
