/*
 * Robolectric tests of the two-field calculators, one per arg value, all driven from the
 * CALCULATORS table. start opens the screen with an arg and a title built from it, and calculate
 * types a row's two values and taps its button. The tests check that only the chosen calculator's
 * layout is visible and that the results match the worked values. They also check that empty or
 * half-typed input gives a toast and no result, and that copy and share carry the shown result and
 * title.
 */
package com.iw.bussinesstools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Type1Test {
    /** arg, its layout, first field and value, second field and value, button, result, expected. */
    private static final Object[][] CALCULATORS = {
            {"dept", R.id.deptcal, R.id.d1, "50", R.id.d2, "200", R.id.caldept, R.id.resdept, "0.25"},
            {"cout", R.id.cashcal, R.id.c1, "30", R.id.c2, "60", R.id.calcash, R.id.rescash, "0.5"},
            {"comn", R.id.comcal, R.id.cm1, "250", R.id.cm2, "8", R.id.calcm, R.id.rescm, "20.0"},
            {"mg", R.id.margcal, R.id.m1, "80", R.id.m2, "100", R.id.calm, R.id.resm,
                    "Gross Margin:20.0%\nGross Profit:20.0\nMarkup:25.0%"},
            {"cpm", R.id.cpm, R.id.cp1, "5", R.id.cp2, "2000", R.id.calcpm, R.id.rescpm, "2.5"},
            {"cpc", R.id.cpc, R.id.cpc1, "10", R.id.cpc2, "4", R.id.calcpc, R.id.rescpc, "2.5"},
    };

    private Type1 start(String arg) {
        // The title is built from the arg so that the share test can check the subject for each
        // calculator.
        Intent intent = new Intent().putExtra("arg", arg).putExtra("title", "Calculator " + arg);
        return Robolectric.buildActivity(Type1.class, intent).setup().get();
    }

    /** Opens the calculator of this row, types its two values and taps its button. */
    private Type1 calculate(Object[] row) {
        Type1 screen = start((String) row[0]);
        ((EditText) screen.findViewById((Integer) row[2])).setText((String) row[3]);
        ((EditText) screen.findViewById((Integer) row[4])).setText((String) row[5]);
        screen.findViewById((Integer) row[6]).performClick();
        return screen;
    }

    @Test
    public void eachCalculatorShowsOnlyItsLayoutAndComputesFromItsFields() {
        for (Object[] row : CALCULATORS) {
            Type1 screen = calculate(row);
            for (Object[] other : CALCULATORS) {
                // other == row compares the arrays by identity, so exactly the running row's
                // layout must be visible and the five others gone.
                assertEquals(row[0] + " shows " + other[0], other == row ? View.VISIBLE : View.GONE,
                        screen.findViewById((Integer) other[1]).getVisibility());
            }
            // The expected values work out as 50 over 200 gives 0.25, 30 over 60 gives 0.5, 8
            // percent of 250 gives 20.0, a cost of 5 for 2000 views gives 2.5 per thousand, and 10
            // over 4 clicks gives 2.5. The margin row fits 80 as cost and 100 as revenue: profit
            // 20, margin 20 of 100 is 20%, markup 20 of 80 is 25%.
            assertEquals(row[8], ((TextView) screen.findViewById((Integer) row[7])).getText().toString());
        }
    }

    @Test
    public void anEmptyOrUnfinishedFieldAsksForAValueAndGivesNoResult() {
        for (Object[] row : CALCULATORS) {
            // Reset so that each row's toast is checked on its own, not left over from the
            // previous row.
            ShadowToast.reset();
            // The row is cut to seven entries, dropping the result id and expected text. A lone
            // dot and a lone minus are unfinished numbers that must be treated like empty fields.
            Type1 screen = calculate(new Object[] {row[0], row[1], row[2], ".", row[4], "-", row[6]});
            assertEquals("Please Enter Value", ShadowToast.getTextOfLatestToast());
            assertEquals("", ((TextView) screen.findViewById((Integer) row[7])).getText().toString());
        }
        // The margin calculator is then checked with each of its fields empty in turn.
        Type1 screen = start("mg");
        ((EditText) screen.findViewById(R.id.m2)).setText("100");
        screen.findViewById(R.id.calm).performClick();
        assertEquals("Please Enter Value", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.m1)).setText("80");
        ((EditText) screen.findViewById(R.id.m2)).setText("");
        // Reset so that the toast checked next can only come from the second tap.
        ShadowToast.reset();
        screen.findViewById(R.id.calm).performClick();
        assertEquals("Please Enter Value", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) screen.findViewById(R.id.resm)).getText().toString());
    }

    @Test
    public void copyAndShareCarryTheShownResultOfThatCalculator() {
        for (Object[] row : CALCULATORS) {
            Type1 screen = calculate(row);
            screen.findViewById(R.id.copy).performClick();
            ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(row[8], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals("Copied", ShadowToast.getTextOfLatestToast());
            screen.findViewById(R.id.share).performClick();
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(row[8], send.getStringExtra(Intent.EXTRA_TEXT));
            // The subject must be the screen's title, here the one start built from the arg.
            assertEquals("Calculator " + row[0], send.getStringExtra(Intent.EXTRA_SUBJECT));
        }
    }
}
