/*
 * Robolectric tests of the main screen and the screens it opens: the launch texts and animations,
 * the auto-scrolling picture strip with its pause and resume, the boom menu's delayed navigation,
 * the tap areas, the card's share chooser and the about screen. Frames are paused, so animations
 * move only as the looper's clock advances. Each test stops the strip's timer afterwards.
 * Robolectric only records the intents an activity starts, so start builds the activity that an
 * intent names.
 */
package com.brarira.srinivasmarriageevent.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.*;

import com.brarira.srinivasmarriageevent.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WeddingActivityTest {

    private ActivityController<WeddingActivity> screen;
    private WeddingActivity activity;

    @Before
    public void framesFollowTheClockAsOnADevice() {
        // With frames paused, they follow the main looper's clock, so idleFor advances animations
        // and posted work by a set amount of time.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void stopStrip() {
        // Stops the strip's timer thread so it does not outlive the test. The field is still null
        // if setup failed before it was assigned.
        if (activity != null) activity.stopAutoScrolling();
    }

    @Test
    public void launcherStartsTheMainScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the activity that the manifest marks as the launcher, which must be the wedding
        // screen.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        activity = (WeddingActivity) start(launch);
        TextView wedding = activity.findViewById(R.id.tv_wedding);
        assertTrue(wedding.isShown());
        assertEquals("Ravi weds Meena\n4 April 2020, 10:10", wedding.getText().toString());
    }

    @Test
    public void launchShowsTheTextsInOswaldSwingsTheStarsTurnsTheMenuAndRainsEmoji() {
        launch();
        for (int id : new int[]{R.id.tv_invited_by, R.id.tv_father_name, R.id.tv_mother_name,
                R.id.tv_loaction, R.id.tv_wedding}) {
            TextView text = activity.findViewById(id);
            // The family name comes from the typeface's font description, so the check names the
            // asset file that each text was set with.
            assertEquals("Oswald-Regular.ttf", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
        }
        for (int id : new int[]{R.id.iv_star1, R.id.iv_star2, R.id.iv_star3}) {
            assertEquals(Animation.INFINITE, activity.findViewById(id).getAnimation().getRepeatCount());
        }
        assertTrue(activity.findViewById(R.id.iv_menu).getAnimation() instanceof RotateAnimation);
        // One second on the clock is enough for the emoji rain to add at least one view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((ViewGroup) activity.findViewById(R.id.group_emoji_container)).getChildCount() > 0);
    }

    @Test
    public void stripHoldsTheTenPicturesLoopsBackFromItsEndAndRestsWhileTheScreenIsAway() throws Exception {
        launch();
        LinearLayout strip = activity.findViewById(R.id.horizontalOuterLayout);
        assertEquals(10, strip.getChildCount());
        for (int i = 0; i < 10; i++) {
            ImageView picture = (ImageView) strip.getChildAt(i);
            // The pictures are checked in order against the activity's own drawable array.
            assertEquals(activity.drawable[i], shadowOf(picture.getDrawable()).getCreatedFromResId());
        }
        HorizontalScrollView scroller = activity.findViewById(R.id.horizontalScrollview);
        // The first tick lays out the strip, so its width is known.
        tick();
        // scrollTo clamps to the furthest possible scroll, so end is the last position the strip
        // can reach.
        scroller.scrollTo(strip.getWidth(), 0);
        int end = scroller.getScrollX();
        assertTrue(end > 0);
        // Allows up to 50 ticks, about a second, for the strip to jump back below its end.
        for (int i = 0; i < 50 && scroller.getScrollX() >= end; i++) tick();
        assertTrue(scroller.getScrollX() < end);
        // Looping back neither adds nor removes pictures.
        assertEquals(10, strip.getChildCount());

        screen.pause();
        // One tick after pausing flushes any step already posted, so the position read next is
        // stable.
        tick();
        int x = scroller.getScrollX();
        for (int i = 0; i < 5; i++) tick();
        assertEquals(x, scroller.getScrollX());
        screen.resume();
        for (int i = 0; i < 5; i++) tick();
        // After resume, the strip moves again within five ticks.
        assertTrue(scroller.getScrollX() > x);
    }

    @Test
    public void menuEntriesOpenTheirScreensThreeSecondsAfterTheTap() {
        launch();
        int[] entries = {R.string.menu_wedding_card, R.string.menu_location, R.string.menu_reminders,
                R.string.menu_about};
        Class<?>[] screens = {ShareActivity.class, LocationActivity.class, ReminderActivity.class,
                AboutDeveloperActivity.class};
        for (int i = 0; i < entries.length; i++) {
            openMenuEntry(entries[i]);
            // Nothing starts on the tap itself; the entry's screen opens only after three seconds
            // on the clock.
            assertNull(shadowOf(activity).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void tappingTheCardAndLocationAreasOpensTheirScreens() {
        launch();
        // These areas open their screens at once, with no delay.
        activity.findViewById(R.id.rly_wedding_card).performClick();
        assertEquals(ShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.rly_location).performClick();
        assertEquals(LocationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weddingCardScreenShowsTheCardAndSharesTheInvitation() throws Exception {
        launch();
        activity.findViewById(R.id.rly_wedding_card).performClick();
        Activity card = start(shadowOf(activity).getNextStartedActivity());
        ImageView image = card.findViewById(R.id.iv_card);
        assertEquals(R.drawable.wedding_card, shadowOf(image.getDrawable()).getCreatedFromResId());
        card.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Ravi weds Meena on 4 April 2020 at 10:10, KSR function hall. You are invited!",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutScreenTellsTheAppsNameAndWhoMadeIt() throws Exception {
        launch();
        openMenuEntry(R.string.menu_about);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity about = start(shadowOf(activity).getNextStartedActivity());
        for (String text : new String[]{"Wedding Invitation", "Made by Brarira"}) {
            ArrayList<View> found = new ArrayList<>();
            about.findViewById(android.R.id.content).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            // get(0) throws when no view holds the text, so a missing text also fails the test.
            assertTrue(text, found.get(0).isShown());
        }
    }

    private void launch() {
        screen = Robolectric.buildActivity(WeddingActivity.class).setup();
        activity = screen.get();
    }

    private void openMenuEntry(int text) {
        activity.findViewById(R.id.bmb).performClick();
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view may carry the entry's text, so the tap reaches the right menu button.
        assertEquals(1, found.size());
        found.get(0).performClick();
    }

    /** Starts the activity that the intent names, as the system would. */
    private static Activity start(Intent intent) throws Exception {
        Class<?> screen = Class.forName(intent.getComponent().getClassName());
        // The activity is built with the intent, so it sees the intent's extras and action.
        return Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
    }

    /** Lets the strip's timer tick on its own thread, then runs what it posted and lays out. */
    private static void tick() throws InterruptedException {
        // Real time passes for the timer thread, then the same 20 ms pass on the looper clock to
        // run its posts and a frame.
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
