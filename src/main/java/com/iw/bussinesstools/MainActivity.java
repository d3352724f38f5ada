/*
 * Builds the app's home menu of twelve buttons, each opening one tool screen, and shows a banner
 * ad plus an occasional full-screen ad. Each button starts its screen with an Intent that carries
 * a "title" extra, and the calculator buttons also carry an "arg" extra, sending the same Type1 or
 * Type2Activity screen different values. All buttons share one tap counter, so the full-screen ad
 * is tried on every second tap across the whole menu. Ads are requested only if a network is up
 * when the activity is created. The overflow menu offers sharing, rating, a disclaimer and a
 * privacy policy page.
 */
package com.iw.bussinesstools;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity {
    /**
     * Banner ad view; it is hidden rather than loaded when offline.
     */
    private AdView advt;
    Button gst, vat, st, cpc, cpm, dept, mg, comn, cout, qr, sc, bnm;
    private InterstitialAd interstitial;
    /**
     * Tap counter shared by every menu button; it only ever holds 0 or 1.
     */
    int cnt = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        dept = findViewById(R.id.dept);
        mg = findViewById(R.id.margincal);
        comn = findViewById(R.id.comm);
        cout = findViewById(R.id.cashr);
        gst = findViewById(R.id.gst);
        vat = findViewById(R.id.vat);
        st = findViewById(R.id.salestx);
        cpc = findViewById(R.id.cpc);
        cpm = findViewById(R.id.cpm);
        sc = findViewById(R.id.sm);
        bnm = findViewById(R.id.comp);
        qr = findViewById(R.id.qrscan);
        sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps alternate: starting from 0, the first tap raises cnt to 1 and shows
                // nothing, and the second tap tries the ad and resets to 0. Navigation happens on
                // every tap either way.
                if(cnt==1) {
                    displayInterstitial();
                    cnt = 0;
                }
                else
                    cnt++;
                // QrGene and Sloganmaker read "title" through requireNonNull, so starting them
                // without this extra would crash them.
                Intent i = new Intent(getApplicationContext(), Sloganmaker.class);
                i.putExtra("title", "Slogan Maker");
                startActivity(i);
            }
        });
        bnm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cnt==1) {
                    displayInterstitial();
                    cnt = 0;
                }
                else
                    cnt++;
                Intent i = new Intent(getApplicationContext(), CompanyNameGen.class);
                i.putExtra("title", "Business Name Generator");
                startActivity(i);
            }
        });
        qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cnt==1) {
                    displayInterstitial();
                    cnt = 0;
                }
                else
                    cnt++;
                Intent i = new Intent(getApplicationContext(), QrGene.class);
                i.putExtra("title", "QR Code Generator");
                startActivity(i);
            }
        });
        dept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cnt==1) {
                    displayInterstitial();
                    cnt = 0;
                }
                else
                    cnt++;
                // Six buttons open Type1, told apart only by "arg": dept, mg, comn, cout, cpm and
                // cpc.
                Intent i = new Intent(getApplicationContext(), Type1.class);
                i.putExtra("arg","dept");
                i.putExtra("title", "Debt Ratio Calculator");
                startActivity(i);
            }
        });
        mg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cnt==1) {
                    displayInterstitial();
                    cnt = 0;
                }
                else
                    cnt++;
                Intent i = new Intent(getApplicationContext(), Type1.class);
                i.putExtra("arg","mg");
                i.putExtra("title", "Margin Calculator");
                startActivity(i);
            }
        });
        comn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cnt==1) {
                    displayInterstitial();
                    cnt = 0;
                }
                else
                    cnt++;
                Intent i = new Intent(getApplicationContext(), Type1.class);
                i.putExtra("arg","comn");
                i.putExtra("title", "Commission Calculator");
                startActivity(i);
            }
        });
        cout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cnt==1) {
                    displayInterstitial();
                    cnt = 0;
                }
                else
                    cnt++;
                Intent i = new Intent(getApplicationContext(), Type1.class);
                i.putExtra("arg","cout");
                i.putExtra("title", "Cash Ratio Calculator");
                startActivity(i);
            }
        });
        cpm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cnt==1) {
                    displayInterstitial();
                    cnt = 0;
                }
                else
                    cnt++;
                Intent i = new Intent(getApplicationContext(), Type1.class);
                i.putExtra("arg","cpm");
                i.putExtra("title", "Cost Per Mille (CPM)");
                startActivity(i);
            }
        });
        cpc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cnt==1) {
                    displayInterstitial();
                    cnt = 0;
                }
                else
                    cnt++;
                Intent i = new Intent(getApplicationContext(), Type1.class);
                i.putExtra("arg","cpc");
                i.putExtra("title", "Cost Per Click (CPC)");
                startActivity(i);
            }
        });
        gst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cnt==1) {
                    displayInterstitial();
                    cnt = 0;
                }
                else
                    cnt++;
                // Three buttons open Type2Activity; note that the sales tax button sends "tax",
                // not "st".
                Intent i = new Intent(getApplicationContext(), Type2Activity.class);
                i.putExtra("arg","gst");
                i.putExtra("title", "Goods and Services Tax (GST)");
                startActivity(i);
            }
        });
        vat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cnt==1) {
                    displayInterstitial();
                    cnt = 0;
                }
                else
                    cnt++;
                Intent i = new Intent(getApplicationContext(), Type2Activity.class);
                i.putExtra("arg", "vat");
                i.putExtra("title", "Value-Added Tax (VAT) ");
                startActivity(i);
            }
        });
        st.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cnt==1) {
                    displayInterstitial();
                    cnt = 0;
                }
                else
                    cnt++;
                Intent i = new Intent(getApplicationContext(), Type2Activity.class);
                i.putExtra("arg","tax");
                i.putExtra("title", "Sales Tax Calculator");
                startActivity(i);
            }
        });
        // The interstitial's ad unit comes from a string resource and must be set before any
        // loadAd call.
        interstitial = new InterstitialAd(this);
        advt = findViewById(R.id.advt);
        interstitial.setAdUnitId(getString(R.string.interstitial));
        // When offline at creation, neither ad is requested. The interstitial is otherwise loaded
        // only from onAdClosed, which needs a shown ad, so it stays unloaded for this activity's
        // lifetime.
        if(isOnline())
        {
            AdRequest adRequest = new AdRequest.Builder().build();
            advt.loadAd(adRequest);
            advt.setVisibility(View.VISIBLE);
            // One request object serves both the banner and the interstitial.
            interstitial.loadAd(adRequest);
        }
        else
            advt.setVisibility(View.GONE);
        // Only onAdClosed does work; the other callbacks are empty, so a failed load is not
        // retried.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                // An interstitial can be shown only once, so a fresh one is loaded as soon as it
                // closes, ready for the next second tap.
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.more, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.share) {
            // The shared text names the app and links to its store page, built from this package's
            // name so it follows the application id.
            String text = "Check " + getString(R.string.app_name) +" In - https://play.google.com/store/apps/details?id=" + getPackageName();
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, "Check " + getString(R.string.app_name));
            share.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(share, "Share via"));
            return true;
        }
        else if (id == R.id.rate) {
            // Rating is handled entirely by Apprater, given this activity as context.
            Apprater.showRateDialog(MainActivity.this);
            return true;
        }
        else if(id == R.id.dis){
            Intent inp = new Intent(getApplicationContext(), Disclaimer.class);
            startActivity(inp);
            return true;
        }
        else if(id == R.id.pp){
            // Opens the privacy policy page in whatever app handles web links.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-maker.example/privacy-policy"));
            startActivity(browserIntent);
            return true;
        }

        // Any other item id, such as the home button, falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
    /**
     * Reports true only if an active network exists and reports itself available and connected; a
     * null NetworkInfo means no network and returns false.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
    }
    /**
     * Shows the interstitial only if one has finished loading; otherwise the tap passes with no ad
     * and the counter has already been reset.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
