/*
 * Robolectric tests of the tax screen for the gst, vat and tax args. enter picks a spinner mode,
 * then types the rate and then the amount. Results are read straight after typing, with no button
 * tap, so they depend on the screen recalculating as the text changes. The tests cover the labels,
 * both calculation directions, how emptied and half-typed fields are handled, and the summary text
 * that copy and share carry.
 */
package com.iw.bussinesstools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Type2ActivityTest {
    private Type2Activity start(String arg) {
        Intent intent = new Intent().putExtra("arg", arg).putExtra("title", "Tax " + arg);
        return Robolectric.buildActivity(Type2Activity.class, intent).setup().get();
    }

    private static String text(Type2Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Picks the mode, then types the rate and the amount. */
    private static void enter(Type2Activity screen, int mode, String amount, String rate) {
        ((Spinner) screen.findViewById(R.id.conversion_type)).setSelection(mode);
        // Idling delivers the spinner's selection callback, posted on the main looper, so the new
        // mode is in force before any text is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.numberPicker)).setText(rate);
        ((EditText) screen.findViewById(R.id.amount)).setText(amount);
    }

    @Test
    public void eachTaxIsLabelledAndAddedToANetOrTakenOutOfAGrossAmount() {
        for (String[] tax : new String[][] {{"gst", "GST"}, {"vat", "VAT"}, {"tax", "TAX"}}) {
            Type2Activity screen = start(tax[0]);
            assertEquals("Net Amount (Excluding " + tax[1] + ")", text(screen, R.id.o1));
            assertEquals("Gross Amount (Including " + tax[1] + ")", text(screen, R.id.o3));
            assertEquals("% " + tax[1], text(screen, R.id.xy));
            // Mode 0 treats 100 as net: 18 percent adds 18, for a gross of 118. Mode 1 treats 118
            // as gross: 118 divided by 1.18 gives a net of 100 and a tax of 18. Both modes must
            // show the same three figures.
            String[][] modes = {{"0", "100"}, {"1", "118"}};
            for (String[] mode : modes) {
                enter(screen, Integer.parseInt(mode[0]), mode[1], "18");
                assertEquals("100.0", text(screen, R.id.t1));
                assertEquals("18.0", text(screen, R.id.t2));
                assertEquals("118.0", text(screen, R.id.t3));
                assertEquals(tax[1] + " (18%)", text(screen, R.id.o2));
            }
        }
    }

    @Test
    public void anEmptiedFieldIsResetToZeroAndAnUnfinishedNumberWaits() {
        Type2Activity screen = start("gst");
        enter(screen, 0, "100", "18");
        EditText amount = screen.findViewById(R.id.amount);
        amount.setText("");
        // Emptying the amount is expected to write 0 back into the field, which then gives a gross
        // of 0.0.
        assertEquals("0", text(screen, R.id.amount));
        assertEquals("0.0", text(screen, R.id.t3));
        // The 5 is inserted at the cursor as a user would type it, and the field must then be read
        // as 5, so 5 plus 18 percent gives 5.9.
        amount.getText().insert(amount.getSelectionStart(), "5");
        assertEquals("5.9", text(screen, R.id.t3));
        // A lone dot is an unfinished number: it must be neither reset nor computed, so that the
        // following text .5 is read as 0.5.
        amount.setText(".");
        amount.setText(".5");
        assertEquals("0.5", text(screen, R.id.t1));
        ((EditText) screen.findViewById(R.id.numberPicker)).setText("");
        // The rate field must get the same reset to 0 when emptied.
        assertEquals("0", text(screen, R.id.numberPicker));
    }

    @Test
    public void copyAndShareCarryTheSummary() {
        Type2Activity screen = start("gst");
        enter(screen, 0, "100", "18");
        // The amount and rate in the first line appear as typed, while the three figures are
        // doubles and print with a trailing .0.
        String summary = "Amount 100\nGST 18%=\n\nNet Amount (Excluding GST) = 100.0 \n GST (18%) = 18.0 \n "
                + "Gross Amount (Including GST) = 118.0";
        screen.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(summary, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(summary, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }
}
