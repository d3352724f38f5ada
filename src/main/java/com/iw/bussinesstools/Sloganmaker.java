/*
 * Generates slogans by inserting the user's text into templates read from a bundled JSON asset,
 * shown in a single-column list. Templates load once in onCreate, on the main thread, behind a
 * non-cancelable progress dialog that is dismissed as templates are read. Each generate tap
 * rebuilds the slogan list from every template, shuffles it and attaches a new adapter. When no
 * template loaded, the button only shows a toast.
 */
package com.iw.bussinesstools;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sloganmaker extends AppCompatActivity {
    /**
     * Raw templates containing the word "Slogan" as a placeholder, filled from the asset.
     */
    ArrayList<String> templates = new ArrayList<>();
    /**
     * Templates with the placeholder replaced, rebuilt on each tap.
     */
    ArrayList<String> slogans = new ArrayList<>();
    Button gen;
    EditText edtValue;
    String title;
    RecyclerView.Adapter adapter;
RecyclerView recyclerView;
private AdView advt;
private ProgressDialog pDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sloganmaker);
        // Non-cancelable so the user cannot dismiss it while the templates load.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        showpDialog();
        title = Objects.requireNonNull(getIntent().getExtras()).getString("title");
        setTitle(title);
        recyclerView= findViewById(R.id.recyclerView);
        gen = findViewById(R.id.paste);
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
        gen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.setVisibility(View.VISIBLE);
                // An empty template list means the asset gave nothing usable, so no slogans can be
                // made.
                if(templates.size()>0) {
                    if (edtValue.getText() != null && !edtValue.getText().toString().isEmpty()) {

                        showpDialog();

                        slogans.clear();
                        for (int i = 0; i < templates.size(); i++) {

                            // Every occurrence of "Slogan" is replaced, so the template "Slogan,
                            // every day" with input "Nova" becomes "Nova, every day".
                            slogans.add(templates.get(i).replace("Slogan", edtValue.getText().toString()));
                        }
                        // Shuffling gives a different order on each tap for the same input.
                        Collections.shuffle(slogans);

                        adapter = new Adapterdata(Sloganmaker.this, slogans);

                        recyclerView.setAdapter(adapter);
                        // One column.
                        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager( 1, StaggeredGridLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(staggeredGridLayoutManager);
                        hidepDialog();
                    }
                    else
                    {
                        Toast.makeText(Sloganmaker.this, "No Input",Toast.LENGTH_SHORT).show();
                        edtValue.setError("No Input");
                    }
                }
                else
                {
                    Toast.makeText(Sloganmaker.this, "Try again later",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Runs after the listener is set up, so the templates are loaded before any tap can reach
        // the list.
        getSlogansFromJsonData();
    }

    // JSON data from local or assets file
    private String getJsonDataFromLocalFile(){
        String jsonString;
        try {
            InputStream is = getAssets().open("csvjson.json");
            // available() is used as the file size, and the whole asset is read into one buffer.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            jsonString = new String(buffer, StandardCharsets.UTF_8);
        }
        catch (IOException e){
            e.printStackTrace();
            // Returning null makes the JSONObject constructor below fail, leaving the template
            // list empty.
            return null;
        }
        return jsonString;
    }
    private void getSlogansFromJsonData() {
    // Clearing first keeps repeated loads from duplicating templates.
    templates.clear();
    try {
        JSONObject jsonObject = new JSONObject(getJsonDataFromLocalFile());
        // the json file holds its entries under the key "array".
        JSONArray jsonArray = jsonObject.getJSONArray("array");

        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObject1 = jsonArray.getJSONObject(i);

            // An entry without a "Slogan" key throws a JSONException, which stops the loop and
            // keeps only the templates read before it.
            String name = jsonObject1.getString("Slogan");

            templates.add(name);
            hidepDialog();

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
}
    private void showpDialog() {
        // The isShowing checks make show and hide safe to call repeatedly, as the loading loop and
        // generate tap do.
        if (!pDialog.isShowing())
            pDialog.show();
    }
    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
    /**
     * True only if an active network exists and reports itself available and connected; no network
     * gives false.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
    }
    }
