/*
 * Shows one of six two-field calculators, chosen by the "arg" extra of the launching Intent, and
 * titles the screen from the "title" extra. Each calculate button rejects empty input with a
 * toast. Otherwise it calls its private calculate method, which parses both fields as floats and
 * writes one result into its own TextView. A NumberFormatException from that parse is caught in
 * the click handler. Copy and share pick the result view to read from passedArg, so they rely on
 * onCreate having stored it. A banner ad is requested only when isOnline finds an active
 * connection.
 */
package com.iw.bussinesstools;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Type1 extends AppCompatActivity {
    EditText c1, c2, m1, m2, d1, d2, cp1, cp2, cpc1, cpc2, cm1, cm2;
    Button calcash, calm, calcm, caldept, calcpm, calcpc;
    /**
     * Both are read from the launch extras in onCreate. passedArg then decides which panel is
     * visible and which result text copy and share use, and title is reused as the share subject.
     */
    String passedArg, title;
    /**
     * All six panels come from the one inflated layout; onCreate makes at most one of them visible
     * and leaves the rest as the layout set them.
     */
    LinearLayout cashlay, mlay, cmlay, deplay, cpm, cpc;
    TextView resdept, rescash, resm, rescm, rescpm, rescpc;
    /**
     * Loaded and shown only when isOnline is true at creation, otherwise set to GONE.
     */
    private AdView advt;
    private FloatingActionButton copy, share;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type1);
        // getExtras is null for an Intent started with no extras, and requireNonNull then throws
        // here. Extras lacking "arg" leave passedArg null, so the first equals call below throws
        // instead.
        passedArg = Objects.requireNonNull(getIntent().getExtras()).getString("arg");
        title = Objects.requireNonNull(getIntent().getExtras()).getString("title");
        setTitle(title);
        caldept = findViewById(R.id.caldept);
        d1 = findViewById(R.id.d1);
        d2 = findViewById(R.id.d2);
        resdept = findViewById(R.id.resdept);
        deplay = findViewById(R.id.deptcal);
        calcash = findViewById(R.id.calcash);
        c1 = findViewById(R.id.c1);
        c2 = findViewById(R.id.c2);
        rescash = findViewById(R.id.rescash);
        cashlay = findViewById(R.id.cashcal);
        calcm = findViewById(R.id.calcm);
        cm1 = findViewById(R.id.cm1);
        cm2 = findViewById(R.id.cm2);
        rescm = findViewById(R.id.rescm);
        cmlay = findViewById(R.id.comcal);
        calm = findViewById(R.id.calm);
        m1 = findViewById(R.id.m1);
        m2 = findViewById(R.id.m2);
        resm = findViewById(R.id.resm);
        mlay = findViewById(R.id.margcal);
        calcpm = findViewById(R.id.calcpm);
        cp1 = findViewById(R.id.cp1);
        cp2 = findViewById(R.id.cp2);
        rescpm = findViewById(R.id.rescpm);
        cpm = findViewById(R.id.cpm);
        calcpc = findViewById(R.id.calcpc);
        cpc1 = findViewById(R.id.cpc1);
        cpc2 = findViewById(R.id.cpc2);
        rescpc = findViewById(R.id.rescpc);
        cpc = findViewById(R.id.cpc);
        copy = findViewById(R.id.copy);
        share = findViewById(R.id.share);
        // The six values map one-to-one to panels. Any other value leaves every panel in its
        // layout state, while copy and share would still read rescpc.
        if (passedArg.equals("dept")) {
            deplay.setVisibility(View.VISIBLE);
        } else if (passedArg.equals("cout")) {
            cashlay.setVisibility(View.VISIBLE);
        } else if (passedArg.equals("comn")) {
            cmlay.setVisibility(View.VISIBLE);
        } else if (passedArg.equals("mg")) {
            mlay.setVisibility(View.VISIBLE);
        } else if (passedArg.equals("cpc")) {
            cpc.setVisibility(View.VISIBLE);
        } else if (passedArg.equals("cpm")) {
            cpm.setVisibility(View.VISIBLE);
        }
        caldept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-string test runs before the null test, so the null test can never
                // guard the toString call. Text that Float.parseFloat rejects, such as ".", gets
                // past this check and is caught around the calculation, with the same message.
                if (d1.getText().toString().equals("") || d1.getText() == null) {
                    Toast.makeText(getApplicationContext(), "Please Enter Value", Toast.LENGTH_SHORT).show();
                } else if (d2.getText().toString().equals("") || d2.getText() == null) {
                    Toast.makeText(getApplicationContext(), "Please Enter Value", Toast.LENGTH_SHORT).show();
                } else {
                    // Only parse errors are caught. The division in calculatedept is float
                    // division, so a zero divisor gives Infinity or NaN as text rather than an
                    // exception.
                    try {
                        calculatedept();
                    } catch (NumberFormatException e) {
                        Toast.makeText(getApplicationContext(), "Please Enter Value", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Same empty check and parse guard as caldept, feeding calculatecc and rescash; the
        // handlers below repeat it for the other four panels.
        calcash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (c1.getText().toString().equals("") || c1.getText() == null) {
                    Toast.makeText(getApplicationContext(), "Please Enter Value", Toast.LENGTH_SHORT).show();
                } else if (c2.getText().toString().equals("") || c2.getText() == null) {
                    Toast.makeText(getApplicationContext(), "Please Enter Value", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        calculatecc();
                    } catch (NumberFormatException e) {
                        Toast.makeText(getApplicationContext(), "Please Enter Value", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        calcm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cm1.getText().toString().equals("") || cm1.getText() == null) {
                    Toast.makeText(getApplicationContext(), "Please Enter Value", Toast.LENGTH_SHORT).show();
                } else if (cm2.getText().toString().equals("") || cm2.getText() == null) {
                    Toast.makeText(getApplicationContext(), "Please Enter Value", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        calculatecm();
                    } catch (NumberFormatException e) {
                        Toast.makeText(getApplicationContext(), "Please Enter Value", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        calm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m1.getText().toString().equals("") || m1.getText() == null) {
                    Toast.makeText(getApplicationContext(), "Please Enter Value", Toast.LENGTH_SHORT).show();
                } else if (m2.getText().toString().equals("") || m2.getText() == null) {
                    Toast.makeText(getApplicationContext(), "Please Enter Value", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        calculatem();
                    } catch (NumberFormatException e) {
                        Toast.makeText(getApplicationContext(), "Please Enter Value", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        calcpm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cp1.getText().toString().equals("") || cp1.getText() == null) {
                    Toast.makeText(getApplicationContext(), "Please Enter Value", Toast.LENGTH_SHORT).show();
                } else if (cp2.getText().toString().equals("") || cp2.getText() == null) {
                    Toast.makeText(getApplicationContext(), "Please Enter Value", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        calculatecpm();
                    } catch (NumberFormatException e) {
                        Toast.makeText(getApplicationContext(), "Please Enter Value", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        calcpc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (cpc1.getText().toString().equals("") || cpc1.getText() == null) {
                    Toast.makeText(getApplicationContext(), "Please Enter Value", Toast.LENGTH_SHORT).show();
                } else if (cpc2.getText().toString().equals("") || cpc2.getText() == null) {
                    Toast.makeText(getApplicationContext(), "Please Enter Value", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        calculatecpc();
                    } catch (NumberFormatException e) {
                        Toast.makeText(getApplicationContext(), "Please Enter Value", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every value other than the five listed falls to the last branch, "cpc" among
                // them, which reads rescpc.
                String pattern = "";
                if (passedArg.equals("dept")) {
                    pattern = resdept.getText().toString();
                } else if (passedArg.equals("cout")) {
                    pattern = rescash.getText().toString();
                } else if (passedArg.equals("comn")) {
                    pattern = rescm.getText().toString();
                } else if (passedArg.equals("mg")) {
                    pattern = resm.getText().toString();
                } else if (passedArg.equals("cpm")) {
                    pattern = rescpm.getText().toString();
                } else {
                    pattern = rescpc.getText().toString();
                }
                // Copies whatever the chosen result view holds, which is its layout text if no
                // calculation has run yet.
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData.newPlainText("Copy", pattern);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), "Copied", Toast.LENGTH_SHORT).show();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is chosen the same way as in copy.
                String pattern = "";
                if (passedArg.equals("dept")) {
                    pattern = resdept.getText().toString();
                } else if (passedArg.equals("cout")) {
                    pattern = rescash.getText().toString();
                } else if (passedArg.equals("comn")) {
                    pattern = rescm.getText().toString();
                } else if (passedArg.equals("mg")) {
                    pattern = resm.getText().toString();
                } else if (passedArg.equals("cpm")) {
                    pattern = rescpm.getText().toString();
                } else {
                    pattern = rescpc.getText().toString();
                }
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, pattern);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                shareIntent.setType("text/plain");
                PackageManager pm = getPackageManager();
                // Used only for the activity query below; it carries no text, just the action and
                // type that listed targets must accept.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The chooser wraps shareIntent now, but the loop below can still set a package
                // on shareIntent before startActivity, because the chooser holds the same Intent
                // object.
                Intent openInChooser = Intent.createChooser(shareIntent, "Share via");
                // Lists the activities that can handle a text/plain send; the loop walks them in
                // the order returned.
                List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
                List<LabeledIntent> intentList = new ArrayList<>();
                for (int i = 0; i < resInfo.size(); i++) {
                    // Repackage matching share targets as LabeledIntents
                    ResolveInfo ri = resInfo.get(i);
                    String packageName = ri.activityInfo.packageName;
                    // A package containing the first substring pins shareIntent itself to that
                    // package. If several match, the last in resInfo order wins, since each
                    // setPackage call replaces the one before.
                    if (packageName.contains("com.google.android.gm")) {
                        shareIntent.setPackage(packageName);
                    } else if (packageName.contains("com.whatsapp") || packageName.contains("com.google.android.apps.plus") || packageName.contains("twitter") || packageName.contains("facebook")) {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, pattern);
                        // Direct targets get a fixed subject instead of the screen title that
                        // shareIntent carries.
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Try this app");
                        // The LabeledIntent carries the package name as its label source, plus the
                        // resolved label text and the activity's icon resource, so the entry shows
                        // with that name and icon.
                        intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
                    }
                }
                LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
                // Passed as EXTRA_INITIAL_INTENTS, these entries are offered in the chooser in
                // addition to the targets of shareIntent; an empty array adds none.
                openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
                startActivity(openInChooser);
            }
        });
        advt = findViewById(R.id.advt);
        // isOnline is checked once in onCreate; a connection gained later does not load the ad on
        // this activity instance.
        if (isOnline()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            advt.loadAd(adRequest);
            advt.setVisibility(View.VISIBLE);
        } else {
            advt.setVisibility(View.GONE);
        }
    }

    /**
     * Multiplies a by 1000 before dividing by b: a = 5, b = 2000 gives 5 × 1000 / 2000 = 2.5,
     * shown as "2.5". A b of 0 gives Infinity, or NaN when a is also 0, since float division does
     * not throw.
     */
    private void calculatecpm() {
        float a = Float.parseFloat(cp1.getText().toString());
        float b = Float.parseFloat(cp2.getText().toString());
        float result = (a * 1000 / b);
        // String concatenation uses Float.toString, so very large or very small results appear in
        // scientific notation, such as "1.0E7".
        rescpm.setText("" + result);

    }

    /**
     * Plain ratio a / b: a = 30, b = 12 gives 2.5. calculatecc and calculatedept compute the same
     * ratio from their own fields.
     */
    private void calculatecpc() {
        float a = Float.parseFloat(cpc1.getText().toString());
        float b = Float.parseFloat(cpc2.getText().toString());
        float result = (a / b);
        rescpc.setText("" + result);

    }

    /**
     * a is the first field and b the second. c = b − a is the difference, gm divides it by b and
     * mm divides it by a. With a = 80 and b = 100, c = 20.0, gm = 0.2 and mm = 0.25.
     */
    private void calculatem() {
        float a = Float.parseFloat(m1.getText().toString());
        float b = Float.parseFloat(m2.getText().toString());
        float c = b - a;
        float gm = c / b;
        float mm = c / a;
        // The multiplications bind before the string concatenation, so that example reads "Gross
        // Margin:20.0%", "Gross Profit:20.0" and "Markup:25.0%" on three lines. An a of 0 makes
        // the markup Infinity or NaN.
        resm.setText("Gross Margin:" + gm * 100 + "%"
                + "\nGross Profit:" + c + "" +
                "\nMarkup:" + mm * 100 + "%");

    }

    /**
     * Takes b percent of a: a = 250, b = 8 gives 250 × 8 / 100 = 20.0.
     */
    private void calculatecm() {
        float a = Float.parseFloat(cm1.getText().toString());
        float b = Float.parseFloat(cm2.getText().toString());
        float c = (a * b) / 100;
        rescm.setText("" + c);
    }

    /**
     * Same ratio as calculatecpc, from c1 and c2 into rescash.
     */
    private void calculatecc() {
        float a = Float.parseFloat(c1.getText().toString());
        float b = Float.parseFloat(c2.getText().toString());
        float result = (a / b);
        rescash.setText("" + result);

    }

    private void calculatedept() {
        float a = Float.parseFloat(d1.getText().toString());
        float b = Float.parseFloat(d2.getText().toString());
        float result = (a / b);
        resdept.setText("" + result);

    }

    //Check internet connectivity
    private boolean isOnline() {
        // getActiveNetworkInfo returns null when there is no active network, so the null test must
        // come first. The && chain stops there, and the later calls, which fetch the active
        // network again, are never reached.
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()
                && connMgr.getActiveNetworkInfo().isAvailable()
                && connMgr.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }
    }
}
