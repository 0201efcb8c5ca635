package com.cyletra.cowbull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private TextView sampleTxt;
    private EditText input;
    private LinearLayout rows;

    /** Starts the app as a launcher does: the launch intent for the package, resolved from the manifest. */
    @Before
    public void launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.cyletra.cowbull");
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        activity = (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
        sampleTxt = activity.findViewById(R.id.sampleTxt);
        input = activity.findViewById(R.id.inputEditText);
        rows = activity.findViewById(R.id.enteredWordLayout);
    }

    private void choose(String length) {
        RadioGroup group = activity.findViewById(R.id.radioGroup);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (button.getText().toString().equals(length)) {
                button.performClick();
            }
        }
    }

    /** Picks length 4 and sets the drawn word to "star", the target of the examples. */
    private void playAgainstStar() {
        choose("4");
        activity.mobileSelectedWord = "star";
    }

    private void guess(String word) {
        input.setText(word);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private String lastRow() {
        return ((TextView) rows.getChildAt(rows.getChildCount() - 1)).getText().toString();
    }

    private AlertDialog clickForDialog(View view) {
        view.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Dialog buttons answer through the main looper. */
    private void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchShowsToolbarWithAppNameAndLengthChoices() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("CowBull", toolbar.getTitle().toString());
        assertEquals(View.VISIBLE, sampleTxt.getVisibility());
        assertEquals(View.GONE, input.getVisibility());
        RadioGroup group = activity.findViewById(R.id.radioGroup);
        assertEquals("4", ((RadioButton) group.getChildAt(0)).getText().toString());
        assertEquals(3, group.getChildCount());
    }

    @Test
    public void choosingLengthDrawsWordFromAssetAndStartsFreshRound() throws Exception {
        playAgainstStar();
        guess("fair");
        choose("5");

        String word = activity.mobileSelectedWord;
        assertEquals(5, word.length());
        BufferedReader dictionary = new BufferedReader(
                new InputStreamReader(activity.getAssets().open("dictionary.txt")));
        assertTrue(dictionary.lines().anyMatch(word::equals));
        assertEquals("Find the 5 letter word ", sampleTxt.getText().toString());
        assertEquals(View.VISIBLE, input.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.showButton).getVisibility());
        assertEquals(0, rows.getChildCount());
        guess(word);
        assertTrue(lastRow().endsWith("(Total Try: 1)"));
    }

    @Test
    public void guessIsScoredInCowsAndBulls() {
        playAgainstStar();
        guess("fair");
        assertEquals("fair    1 Cow  1 Bull", lastRow());
        guess("aaaa");
        assertEquals("aaaa    1 Cow  3 Bull", lastRow());
        guess("mode");
        assertEquals("mode    No Match, Try one more", lastRow());
        assertEquals(3, rows.getChildCount());
    }

    @Test
    public void guessOfOtherLengthIsRejected() {
        playAgainstStar();
        guess("sta");
        assertEquals("Invalid Input. Enter a 4 letter word", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows.getChildCount());
    }

    @Test
    public void guessingTheWordWins() {
        playAgainstStar();
        guess("fair");
        guess("star");
        TextView row = (TextView) rows.getChildAt(1);
        assertEquals("star    Well done! You won (Total Try: 2)", row.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.colorAccent), row.getCurrentTextColor());
        assertEquals(View.GONE, input.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.showButton).getVisibility());
        assertEquals("The word is STAR", sampleTxt.getText().toString());
        assertNotNull(sampleTxt.getAnimation());
    }

    @Test
    public void showWordAsksFirstAndEndsTheRoundOnYes() {
        playAgainstStar();
        guess("fair");
        View showButton = activity.findViewById(R.id.showButton);

        AlertDialog dialog = clickForDialog(showButton);
        assertEquals("Do you want to view the word and finish the game?",
                shadowOf(dialog).getMessage().toString());
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, rows.getChildCount());
        assertEquals(View.VISIBLE, input.getVisibility());

        press(clickForDialog(showButton), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, rows.getChildCount());
        assertEquals(View.GONE, input.getVisibility());
        assertEquals("The word is STAR", sampleTxt.getText().toString());
    }

    @Test
    public void helpOpensTextClosedWithOk() {
        AlertDialog dialog = clickForDialog(activity.findViewById(R.id.helpButton));
        assertTrue(shadowOf(dialog).getMessage().toString().contains("Cow represents a letter in same position"));
        press(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backKeyAsksBeforeExiting() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Do you want to exit the application?", shadowOf(dialog).getMessage().toString());
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        press((AlertDialog) ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fabShowsSnackbar() {
        activity.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Replace with your own action", text.getText().toString());
    }
}
