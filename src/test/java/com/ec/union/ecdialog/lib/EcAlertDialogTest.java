/*
 * Robolectric tests that build EcAlertDialog on a bare activity and check several behaviours:
 * which frames and texts each dialog type shows, how buttons, the back key and cancel close the
 * dialog or keep it open, how edit input and custom images reach their views, and how a tap on a
 * link in the content text opens an alert or follows the link. Helpers show a dialog and then let
 * the main looper run one simulated second, so animations and posted closes finish before
 * assertions.
 */
package com.ec.union.ecdialog.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import hc.sdl.ymls.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * EcAlertDialog shown on an activity, its animations run out on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class EcAlertDialogTest {

    private Activity activity;
    /**
     * Set by the shared confirm listener and by cancel callbacks; JUnit makes a fresh test
     * instance per test, so both start false.
     */
    private boolean confirmed;
    private boolean cancelled;

    @Before
    public void setUp() {
        // setup drives the activity through create, start and resume, so dialogs have a running
        // activity to attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        // Advances the main looper's clock by one second and runs everything due by then,
        // including animation frames and posted runnables.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static EcAlertDialog show(EcAlertDialog dialog) {
        dialog.show();
        idle();
        return dialog;
    }

    private static boolean visible(EcAlertDialog dialog, int id) {
        // An id missing from the dialog's layout makes this throw NullPointerException, which
        // fails the test.
        return dialog.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(EcAlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void click(EcAlertDialog dialog, int id) {
        // performClick runs the click listener synchronously; idle then lets any animated close
        // finish.
        dialog.findViewById(id).performClick();
        idle();
    }

    private final ButtonListener confirmListener = new ButtonListener() {
        @Override
        public void onButtonClick(EcAlertDialog dialog) {
            confirmed = true;
        }
    };

    @Test
    public void eachTypeShowsItsTextsAndShowTypeChangesAShownDialog() {
        // The array is indexed by type value, so the test assumes the type constants run from
        // NONE_TYPE at 0 to EDIT_TYPE at 6 in this order; slot 0 has no frame and is never
        // checked.
        int[] frames = {0, R.id.ec_dialog_error_frame, R.id.ec_dialog_success_frame, R.id.ec_dialog_warning_frame,
                R.id.ec_dialog_custom_image, R.id.ec_dialog_progress_dialog, R.id.ec_dialog_edit_frame};
        for (int type = EcAlertDialog.NONE_TYPE; type <= EcAlertDialog.EDIT_TYPE; type++) {
            // Every setter is applied to every type, so the assertions show which parts each type
            // keeps; the bold tags are expected to be stripped from the shown text.
            EcAlertDialog dialog = show(new EcAlertDialog(activity, type).setTitle("Title")
                    .setHtmlMessage("<b>Body</b>").setConfirmText("Yes").setCancelText("No")
                    .setCustomImage(new ColorDrawable(0xFF00FF00)));
            assertTrue(dialog.isShowing());
            assertEquals("Title", text(dialog, R.id.ec_dialog_title_text));
            assertEquals("Body", text(dialog, R.id.ec_dialog_content_text));
            assertEquals("Yes", text(dialog, R.id.ec_dialog_confirm_button));
            assertEquals("No", text(dialog, R.id.ec_dialog_cancel_button));
            assertEquals(type != EcAlertDialog.PROGRESS_TYPE, visible(dialog, R.id.ec_dialog_content_text));
            for (int other = 1; other < frames.length; other++)
                assertEquals(type + "/" + other, other == type, visible(dialog, frames[other]));
            dialog.dismiss();
        }

        EcAlertDialog dialog = show(new EcAlertDialog(activity, EcAlertDialog.WARNING_TYPE));
        // showType on an already shown dialog must swap the visible frame, not only the stored
        // type.
        dialog.showType(EcAlertDialog.ERROR_TYPE);
        assertEquals(EcAlertDialog.ERROR_TYPE, dialog.getType());
        assertTrue(visible(dialog, R.id.ec_dialog_error_frame));
        assertFalse(visible(dialog, R.id.ec_dialog_warning_frame));

        // setCancelVisible shows the cancel button even though no cancel text was set, and
        // setContentVisible(false) hides the content text.
        dialog = show(new EcAlertDialog(activity).setCancelVisible(true).setContentVisible(false));
        assertTrue(visible(dialog, R.id.ec_dialog_cancel_button));
        assertFalse(visible(dialog, R.id.ec_dialog_content_text));
    }

    @Test
    public void buttonsRunTheirListenersOrCloseTheDialog() {
        // cancel and dismissImmediately on dialogs that were never shown must not throw.
        new EcAlertDialog(activity).cancel();
        new EcAlertDialog(activity).dismissImmediately();

        // With only a confirm listener, the listener runs and the dialog still closes.
        EcAlertDialog dialog = show(new EcAlertDialog(activity).setConfirmListener(confirmListener));
        click(dialog, R.id.ec_dialog_confirm_button);
        assertTrue(confirmed);
        assertFalse(dialog.isShowing());

        dialog = show(new EcAlertDialog(activity).setCancelText("No"));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                cancelled = true;
            }
        });
        // Clicked without idling, so the next assertion can see the dialog still showing while its
        // close is pending.
        dialog.findViewById(R.id.ec_dialog_cancel_button).performClick();
        assertTrue(dialog.isShowing());
        idle();
        assertFalse(dialog.isShowing());
        // Closing through the cancel button does not count as a cancel, so the OnCancelListener
        // stays silent.
        assertFalse(cancelled);

        // Calling cancel() directly does notify the OnCancelListener once the close has run.
        show(dialog).cancel();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(cancelled);

        cancelled = false;
        // The same dialog object is shown again, so the listener set above still applies.
        show(dialog);
        // Both press and release are sent because Dialog handles the back key on its up event,
        // which leads to cancel.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(cancelled);
    }

    @Test
    public void listenersThatTakeOverClosingKeepTheDialogOpen() {
        // A cancel listener replaces the default close: the listener runs and the dialog stays up.
        EcAlertDialog dialog = show(new EcAlertDialog(activity).setCancelText("No")
                .setCancelListener(new ButtonListener() {
                    @Override
                    public void onButtonClick(EcAlertDialog dialog) {
                        cancelled = true;
                    }
                }));
        click(dialog, R.id.ec_dialog_cancel_button);
        assertTrue(cancelled);
        assertTrue(dialog.isShowing());

        // With an input listener added, confirm keeps the dialog open even on this non-edit
        // dialog, while the confirm listener still runs; compare the earlier case where the
        // confirm listener alone closed it.
        dialog.setConfirmListener(confirmListener).setInputListener(new InputListener() {
            @Override
            public void onInput(EcAlertDialog dialog, String str, String num) {
            }
        });
        click(dialog, R.id.ec_dialog_confirm_button);
        assertTrue(confirmed);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void editTypeHandsTheInputToItsListener() {
        final String[] input = new String[2];
        EcAlertDialog dialog = show(new EcAlertDialog(activity, EcAlertDialog.EDIT_TYPE)
                .setInputStrHint("Name").setInputNumHint("Age")
                .setInputListener(new InputListener() {
                    @Override
                    public void onInput(EcAlertDialog dialog, String str, String num) {
                        input[0] = str;
                        input[1] = num;
                    }
                }));
        EditText str = dialog.findViewById(R.id.ec_dialog_input_str_edit);
        EditText num = dialog.findViewById(R.id.ec_dialog_input_num_edit);
        assertEquals("Name", str.getHint().toString());
        assertEquals("Age", num.getHint().toString());
        // Text typed before confirm is read at click time and is also kept for getInputStr and
        // getInputNum afterwards.
        str.setText("Ann");
        num.setText("42");
        click(dialog, R.id.ec_dialog_confirm_button);
        assertEquals("Ann", input[0]);
        assertEquals("42", input[1]);
        assertEquals("Ann", dialog.getInputStr());
        assertEquals("42", dialog.getInputNum());
    }

    @Test
    public void progressTypeShowsOnlyTheSpinningWheel() {
        // Title, message and cancel text are given on purpose, so the assertions show that
        // PROGRESS_TYPE hides the content and both buttons anyway.
        EcAlertDialog dialog = show(new EcAlertDialog(activity, EcAlertDialog.PROGRESS_TYPE)
                .setTitle("Loading").setHtmlMessage("Wait").setCancelText("No"));
        ProgressWheel wheel = dialog.findViewById(R.id.ec_dialog_progressWheel);
        // isShown also requires every ancestor to be visible, so this proves the progress frame is
        // on screen, not only the wheel.
        assertTrue(wheel.isShown());
        assertTrue(wheel.isIndeterminate());
        assertFalse(visible(dialog, R.id.ec_dialog_confirm_button));
        assertFalse(visible(dialog, R.id.ec_dialog_cancel_button));
        assertFalse(visible(dialog, R.id.ec_dialog_content_text));
        assertNotNull(dialog.getProgressHelper());
    }

    @Test
    public void customImageSettersShowTheirImage() {
        EcAlertDialog dialog = show(new EcAlertDialog(activity, EcAlertDialog.CUSTOM_IMAGE_TYPE));
        ImageView image = dialog.findViewById(R.id.ec_dialog_custom_image);
        // Before any image is set, the custom image stays hidden even for CUSTOM_IMAGE_TYPE.
        assertFalse(image.isShown());
        Drawable green = new ColorDrawable(0xFF00FF00), red = new ColorDrawable(0xFFFF0000);
        dialog.setCustomImage(green);
        assertTrue(image.isShown());
        // assertSame checks identity, so the dialog must pass the very drawable object to the
        // view.
        assertSame(green, image.getDrawable());
        dialog.setCustomImageDrawable(red);
        assertSame(red, image.getDrawable());
        dialog.setCustomImageRes(R.drawable.ec_dialog_red_button_background);
        Drawable fromRes = image.getDrawable();
        // Resource setters load a new drawable, so each is compared by identity against the
        // drawable shown before it.
        assertFalse(fromRes == red);
        dialog.setCustomImageResId(R.drawable.ec_dialog_blue_button_background);
        assertFalse(fromRes == image.getDrawable());
    }

    private static void tap(TextView view) {
        // Down and up share a downTime, with the up event 50 ms later; position 5,5 is meant to
        // land on the first characters, where each test's link text starts.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void aTappedLinkShowsTheTitleAndContentTextOrIsFollowed() {
        // The test expects the dialog title as the alert's title and setContentText's text as its
        // message, while the HTML message supplies the tapped link.
        EcAlertDialog dialog = show(new EcAlertDialog(activity).setTitle("Terms")
                .setHtmlMessage("<a href=\"https://example.com/terms\">terms</a>").setContentText("The terms in full"));
        tap((TextView) dialog.findViewById(R.id.ec_dialog_content_text));
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Terms", shadowOf(shown).getTitle().toString());
        assertEquals("The terms in full", shadowOf(shown).getMessage().toString());

        TextView own = new TextView(activity);
        activity.setContentView(own);
        // The shared instance has no context of its own, so its alert opens on this view's
        // activity.
        own.setMovementMethod(SpanMovementMethod.getInstance());
        own.setText(android.text.Html.fromHtml("<a href=\"https://example.com/shared\">shared</a>"));
        idle();
        SpanMovementMethod.getInstance().setTitle("Shared");
        // With message null, the tap falls through to LinkMovementMethod, which opens the link as
        // an activity intent that is read back below.
        SpanMovementMethod.getInstance().setMessage(null);
        tap(own);
        Intent followed = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.com/shared", followed.getDataString());
        // Setting a message on the shared instance makes the very same link open the alert
        // instead.
        SpanMovementMethod.getInstance().setMessage("Shared text");
        tap(own);
        assertEquals("Shared text", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
