/*
 * Breaks an amount and a percentage rate into net, tax and gross figures, with labels and spinner
 * entries chosen by the "arg" extra. Spinner position 0 adds the rate on top of the amount. Any
 * other position treats the amount as already including it and splits the tax back out. The rate
 * and amount TextWatchers and the spinner listener each put "0" into an empty field, then
 * recompute through calculategstWhenComplete, so the three result views follow every edit. Copy
 * and share build the same text from the inputs, labels and results.
 */
package com.iw.bussinesstools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Type2Activity extends AppCompatActivity {
    Spinner conversion_type_spinner;
    private AdView advt;
    /**
     * t1 to t3 hold the computed figures and o1 to o3 their labels; o2 is rewritten by every
     * calculation to include the current rate.
     */
    TextView t1, t2, t3, o1, o2, o3, rateLabel;
    String passedArg, title;
    EditText amount, rate;
    private FloatingActionButton copy, share;
    /**
     * Set once in onCreate and used in the copy and share text and in the o2 label.
     */
    String taxName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type2);
        conversion_type_spinner = findViewById(R.id.conversion_type);
        amount = findViewById(R.id.amount);
        passedArg = Objects.requireNonNull(getIntent().getExtras()).getString("arg");
        title = Objects.requireNonNull(getIntent().getExtras()).getString("title");
        setTitle(title);
        t1 = findViewById(R.id.t1);
        t2 = findViewById(R.id.t2);
        t3 = findViewById(R.id.t3);
        o1 = findViewById(R.id.o1);
        o2 = findViewById(R.id.o2);
        o3 = findViewById(R.id.o3);
        rateLabel = findViewById(R.id.xy);
        rate = findViewById(R.id.numberPicker);
        copy = findViewById(R.id.copy);
        share = findViewById(R.id.share);
        // Only "gst" and "tax" are tested; any other value takes the last branch.
        if (passedArg.equals("gst")) {
            o1.setText("Net Amount (Excluding GST)");
            o2.setText("GST");
            o3.setText("Gross Amount (Including GST)");
            rateLabel.setText("% GST");
            taxName = "GST";
            // Each branch loads its own array resource into the spinner. calculategst, however,
            // gives meaning only to position 0 versus any other, whichever array is shown.
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.getApplication(),
                    R.array.g_type, R.layout.sitem);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            conversion_type_spinner.setAdapter(adapter);
        } else if (passedArg.equals("tax")) {
            o1.setText("Net Amount (Excluding TAX)");
            o2.setText("TAX");
            o3.setText("Gross Amount (Including TAX)");
            rateLabel.setText("% TAX");
            taxName = "TAX";
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.getApplication(),
                    R.array.t_type, R.layout.sitem);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            conversion_type_spinner.setAdapter(adapter);
        } else {
            // The VAT branch keeps the o1 to o3 and rateLabel labels from the layout. Only the
            // taxName label is set here.
            taxName = "VAT";
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.getApplication(),
                    R.array.v_type, R.layout.sitem);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            conversion_type_spinner.setAdapter(adapter);
        }

        rate.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (amount.getText().toString().equals("") || amount.getText() == null) {
                    // Because the amount watcher is registered too, this setText also runs that
                    // watcher, which recomputes before this one continues.
                    amount.setText("0");
                    amount.setSelection(1);
                }
                // The cursor goes after that "0", so a digit typed next follows it. Input that is
                // not empty but still fails to parse, such as ".", is caught in
                // calculategstWhenComplete.
                if (rate.getText().toString().equals("") || rate.getText() == null) {
                    // setText here runs this same watcher again before returning. The nested call
                    // sees "0", not empty, so it skips the reset and recomputes once before the
                    // outer call does.
                    rate.setText("0");
                    rate.setSelection(1);
                }
                calculategstWhenComplete();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        conversion_type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (amount.getText().toString().equals("") || amount.getText() == null) {
                    amount.setText("0");
                    amount.setSelection(1);
                }
                if (rate.getText().toString().equals("") || rate.getText() == null) {
                    rate.setText("0");
                    rate.setSelection(1);
                }
                calculategstWhenComplete();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With amount "100", taxName "GST", rate "18" and position 0, this gives "Amount
                // 100", then "GST 18%=", a blank line, and lines such as "GST (18%) = 18.0". The
                // rate appears there because o2 already carries it from calculategst.
                String pattern = "Amount " + amount.getText().toString() + "\n" +
                        taxName + " " + rate.getText().toString() + "%=\n\n" +
                        o1.getText().toString() + " = " + t1.getText().toString() + " \n " +
                        o2.getText().toString() + " = " + t2.getText().toString() + " \n " +
                        o3.getText().toString() + " = " + t3.getText().toString();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copy", pattern);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), "Copied", Toast.LENGTH_SHORT).show();

            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                String pattern = "Amount " + amount.getText().toString() + "\n" +
                        taxName + " " + rate.getText().toString() + "%=\n\n" +
                        o1.getText().toString() + " = " + t1.getText().toString() + " \n " +
                        o2.getText().toString() + " = " + t2.getText().toString() + " \n " +
                        o3.getText().toString() + " = " + t3.getText().toString();
                shareIntent.putExtra(Intent.EXTRA_TEXT, pattern);
                // The subject is left empty here; only the direct entries built below get a
                // subject of their own.
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                shareIntent.setType("text/plain");
                PackageManager pm = getPackageManager();
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                Intent openInChooser = Intent.createChooser(shareIntent, "Share via");
                // Activities able to take a text/plain send, walked in the order returned to build
                // the chooser's extra entries.
                List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
                List<LabeledIntent> intentList = new ArrayList<>();
                for (int i = 0; i < resInfo.size(); i++) {
                    // Repackage matching share targets as LabeledIntents
                    ResolveInfo ri = resInfo.get(i);
                    String packageName = ri.activityInfo.packageName;
                    // A matching package pins shareIntent itself; if several match, the last one
                    // in resInfo order stays set.
                    if (packageName.contains("com.google.android.gm")) {
                        shareIntent.setPackage(packageName);
                    } else if (packageName.contains("com.whatsapp") || packageName.contains("com.google.android.apps.plus") || packageName.contains("twitter") || packageName.contains("facebook")) {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, pattern);
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Try this app");
                        intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
                    }
                }
                LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
                // These LabeledIntents appear in the chooser alongside the targets of shareIntent;
                // an empty array adds none.
                openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
                startActivity(openInChooser);
            }
        });
        advt = findViewById(R.id.advt);
        // Connectivity is checked only here, so the ad is either loaded or hidden for this
        // activity instance.
        if (isOnline()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            advt.loadAd(adRequest);
            advt.setVisibility(View.VISIBLE);
        } else {
            advt.setVisibility(View.GONE);
        }
        // This is added after the spinner listener, but both share the same reset-to-"0" rule so
        // that calculategst never sees an empty field.
        amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (amount.getText().toString().equals("") || amount.getText() == null) {
                    amount.setText("0");
                    amount.setSelection(1);
                }
                if (rate.getText().toString().equals("") || rate.getText() == null) {
                    rate.setText("0");
                    rate.setSelection(1);
                }
                calculategstWhenComplete();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The catch leaves t1 to t3 and o2 as the last successful calculation set them, since
     * calculategst sets no view until both parses succeed.
     */
    private void calculategstWhenComplete() {
        try {
            calculategst();
        } catch (NumberFormatException e) {
            // Text such as "." or "-" is a number not yet typed in full; the results wait for the
            // next key.
        }
    }

    private void calculategst() {
        // Position 0 treats the amount as the net figure. Amount 100 and rate 18 give c = 18.0 and
        // result 118.0, so t1 = 100.0, t2 = 18.0 and t3 = 118.0.
        if (conversion_type_spinner.getSelectedItemPosition() == 0) {
            float a = Float.parseFloat(amount.getText().toString());
            float gst = Float.parseFloat(rate.getText().toString());
            float c = (a * gst) / 100;
            float result = a + c;
            t2.setText("" + c);
            t3.setText("" + result);
            t1.setText("" + a);
        } else {
            // Otherwise the amount is the gross figure, and d = amount × 100 / (rate + 100) is the
            // part before tax. Amount 118 and rate 18 give d ≈ 100 and g ≈ 18, and float rounding
            // can leave trailing digits in the shown text. A rate of −100 makes the divisor 0 and
            // the results infinite or NaN.
            float a = Float.parseFloat(amount.getText().toString());
            float gst = Float.parseFloat(rate.getText().toString());
            float c = (gst + 100);
            c = 100 / c;
            float d = a * c;
            float g = a - d;
            t2.setText("" + g);
            // t1 is a − g rather than d, so t1 plus t2 gives back a up to float rounding.
            t1.setText("" + (a - g));
            t3.setText("" + a);
        }
        // After the first calculation, the o2 label set by the branch in onCreate, such as "GST",
        // becomes "GST (18%)". Each later run replaces it with the current rate text.
        o2.setText(taxName + " (" + rate.getText().toString() + "%)");
    }

    //Check internet connectivity
    private boolean isOnline() {
        // The null check guards the later calls: with no active network, getActiveNetworkInfo
        // returns null and the method returns false.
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
