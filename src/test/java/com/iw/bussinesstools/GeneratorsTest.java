/*
 * Robolectric tests for the two word-based generator screens, slogans and business names. generate
 * starts a screen with a title extra, types a word and clicks the paste button. listed then
 * creates and binds a fresh holder for each adapter position, so rows are checked as the user
 * would see them rather than read from the backing list. Order is ignored because the screens
 * shuffle their output. Each test ends by checking the empty-word path on a new screen.
 */
package com.iw.bussinesstools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GeneratorsTest {
    /** Starts the screen as MainActivity does, types the word and taps Generate. */
    private static Activity generate(Class<? extends Activity> screen, String title, String word) {
        Intent intent = new Intent().putExtra("title", title);
        // setup() runs create, start and resume, so the click listeners are wired before the word
        // is typed.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edt_value)).setText(word);
        activity.findViewById(R.id.paste).performClick();
        return activity;
    }

    /** The rows that the list shows, each bound through its adapter. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static List<String> listed(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // The FrameLayout only gives the inflater a parent for layout parameters; the holder
            // is never attached to it.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
            adapter.onBindViewHolder(holder, i);
            rows.add(((TextView) holder.itemView).getText().toString());
        }
        return rows;
    }

    private static void assertNoInput(Activity activity) {
        assertEquals("No Input", ShadowToast.getTextOfLatestToast());
        assertEquals("No Input", ((EditText) activity.findViewById(R.id.edt_value)).getError().toString());
        // A null adapter shows that no list was ever set on the fresh screen, so the empty word
        // was turned away before any generating.
        assertNull(((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter());
    }

    @Test
    public void slogansFillEveryTemplateWithTheWord() throws Exception {
        Activity screen = generate(Sloganmaker.class, "Slogan Maker", "Blue");
        InputStream asset = screen.getAssets().open("csvjson.json");
        // The expected slogans come from the bundled JSON asset: an object whose "array" holds one
        // object per slogan, each with a "Slogan" field.
        JSONArray templates = new JSONObject(new String(asset.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("array");
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < templates.length(); i++) {
            // The literal word Slogan in each entry marks where the typed word goes, e.g. "Slogan
            // for life" becomes "Blue for life".
            expected.add(templates.getJSONObject(i).getString("Slogan").replace("Slogan", "Blue"));
        }
        List<String> rows = listed(screen);
        Collections.sort(expected);
        Collections.sort(rows);
        assertEquals(expected, rows);
        for (String row : rows) {
            // The row itself is the failure message, so a bad row is named in the report.
            assertTrue(row, row.contains("Blue") && !row.contains("Slogan"));
        }
        assertNoInput(generate(Sloganmaker.class, "Slogan Maker", ""));
    }

    @Test
    public void businessNamesAreMadeFromTheWord() {
        Activity screen = generate(CompanyNameGen.class, "Business Name Generator", "Acme");
        List<String> rows = listed(screen);
        // Only the count and the word's presence are checked, since the templates are formatted
        // rather than replaced and the order is random.
        assertEquals(screen.getResources().getStringArray(R.array.name_templates).length, rows.size());
        for (String row : rows) {
            assertTrue(row, row.contains("Acme") && !row.contains("%s"));
        }
        assertNoInput(generate(CompanyNameGen.class, "Business Name Generator", ""));
    }
}
