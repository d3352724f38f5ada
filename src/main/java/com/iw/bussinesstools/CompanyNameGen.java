/*
 * Turns one typed word into a shuffled list of business names on the slogan maker's layout. On
 * create it reads the title extra, finds its views and shows the banner only when a network is
 * connected. Each tap on the paste-id button formats every string in the name_templates array with
 * the word, shuffles the result and gives it to a fresh Adapterdata in a one-column list. The
 * names list is the activity's only data state and is rebuilt in place on each tap.
 */
package com.iw.bussinesstools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

/**
 * Puts the user's word into the bundled name templates and lists the names in random order, on
 * the slogan screen's layout.
 */
public class CompanyNameGen extends AppCompatActivity {
    ArrayList<String> names = new ArrayList<>();
    EditText edtValue;
    RecyclerView recyclerView;
    private AdView advt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sloganmaker);
        // requireNonNull throws if the activity is started with no extras at all; a bundle without
        // a "title" key just gives a null title.
        setTitle(Objects.requireNonNull(getIntent().getExtras()).getString("title"));
        recyclerView = findViewById(R.id.recyclerView);
        edtValue = findViewById(R.id.edt_value);
        advt = findViewById(R.id.advt);
        if(isOnline())
        {
            AdRequest adRequest = new AdRequest.Builder().build();
            advt.loadAd(adRequest);
            advt.setVisibility(View.VISIBLE);
        }
        else
            advt.setVisibility(View.GONE);
        findViewById(R.id.paste).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String word = edtValue.getText().toString();
                // Only the empty string is rejected: a word of spaces passes and is put into every
                // template.
                if (word.isEmpty()) {
                    Toast.makeText(CompanyNameGen.this, "No Input", Toast.LENGTH_SHORT).show();
                    edtValue.setError("No Input");
                    return;
                }
                // Cleared first so repeated taps replace the list rather than extend it.
                names.clear();
                for (String template : getResources().getStringArray(R.array.name_templates)) {
                    // Each template takes the word through its format specifier, e.g. a template
                    // "%s Group" with "Acme" gives "Acme Group". A template with two %s throws
                    // MissingFormatArgumentException, since only one argument is passed.
                    names.add(String.format(template, word));
                }
                Collections.shuffle(names);
                recyclerView.setAdapter(new Adapterdata(CompanyNameGen.this, names));
                // A span count of 1 makes the staggered grid a single vertical column.
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
            }
        });
    }

    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network and short-circuits to false.
        // Otherwise the network must be connecting-or-connected, available and connected.
        return netInfo != null && netInfo.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
    }
}
