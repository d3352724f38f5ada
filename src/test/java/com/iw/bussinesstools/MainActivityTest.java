/*
 * Robolectric tests of the main menu screen, judged only by its visible effects. They cover which
 * activity each tool button starts and with which extras, when the interstitial dialog appears,
 * and whether the banner shows online and offline. They also cover where the share, rate,
 * disclaimer and privacy menu items lead. Each test starts a fresh MainActivity through start.
 * getNextStartedActivity reads started intents back one at a time, in start order, consuming each.
 */
package com.iw.bussinesstools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void eachButtonOpensItsToolWithItsTitleAndArg() {
        // Each row holds the button id, the activity it must start, the title that activity must
        // show and the arg extra, which is null for screens that take none. Titles are compared
        // exactly, so the trailing space in the VAT title is part of the expectation.
        Object[][] tools = {
                {R.id.dept, Type1.class, "Debt Ratio Calculator", "dept"},
                {R.id.margincal, Type1.class, "Margin Calculator", "mg"},
                {R.id.comm, Type1.class, "Commission Calculator", "comn"},
                {R.id.cashr, Type1.class, "Cash Ratio Calculator", "cout"},
                {R.id.cpm, Type1.class, "Cost Per Mille (CPM)", "cpm"},
                {R.id.cpc, Type1.class, "Cost Per Click (CPC)", "cpc"},
                {R.id.gst, Type2Activity.class, "Goods and Services Tax (GST)", "gst"},
                {R.id.vat, Type2Activity.class, "Value-Added Tax (VAT) ", "vat"},
                {R.id.salestx, Type2Activity.class, "Sales Tax Calculator", "tax"},
                {R.id.qrscan, QrGene.class, "QR Code Generator", null},
                {R.id.sm, Sloganmaker.class, "Slogan Maker", null},
                {R.id.comp, CompanyNameGen.class, "Business Name Generator", null},
        };
        MainActivity main = start();
        for (Object[] tool : tools) {
            main.findViewById((Integer) tool[0]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) tool[1]).getName(), intent.getComponent().getClassName());
            // getStringExtra gives null for a missing key, which is what the rows without an arg
            // expect.
            assertEquals(tool[3], intent.getStringExtra("arg"));
            Class<? extends android.app.Activity> screen = ((Class<?>) tool[1]).asSubclass(android.app.Activity.class);
            // The target is built from the very intent the button fired, so a matching title
            // proves the title extra travels with it.
            assertEquals(tool[2], Robolectric.buildActivity(screen, intent).setup().get().getTitle().toString());
        }
    }

    @Test
    public void everySecondTapShowsTheInterstitialWhichIsThenLoadedAgain() {
        MainActivity main = start();
        main.findViewById(R.id.gst).performClick();
        // Counting starts at the first tap: it must show nothing, and the second tap must open the
        // dialog.
        assertNull(ShadowDialog.getLatestDialog());
        main.findViewById(R.id.vat).performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.dismiss();
        // Dialog dismiss callbacks arrive as a posted message, so the looper is idled to run the
        // close handling before the next taps.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.sm).performClick();
        // The third tap must show nothing new, so the latest dialog is still the dismissed one.
        assertEquals(ad, ShadowDialog.getLatestDialog());
        main.findViewById(R.id.qrscan).performClick();
        // The fourth tap must open a second, different dialog, proving that a fresh ad was loaded
        // after the first one closed.
        assertTrue(ShadowDialog.getLatestDialog() != ad && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bannerShowsOnlineAndIsGoneOffline() {
        assertEquals(View.VISIBLE, start().findViewById(R.id.advt).getVisibility());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, screens started afterwards fail the online check. This holds
        // only within this test, since Robolectric resets shadows between tests.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = start();
        assertEquals(View.GONE, main.findViewById(R.id.advt).getVisibility());
        main.findViewById(R.id.gst).performClick();
        main.findViewById(R.id.vat).performClick();
        // Offline, two taps still open no dialog, so the interstitial is skipped along with the
        // banner.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void shareOffersTheStoreLinkOfThisPackage() {
        MainActivity main = start();
        // clickMenuItem calls the options-item handler with this id without opening the menu.
        shadowOf(main).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        // Only the ending is fixed, so any wording before the store address may change.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.iw.bussinesstools"));
    }

    @Test
    public void rateOpensTheStorePageOfThisPackage() {
        MainActivity main = start();
        shadowOf(main).clickMenuItem(R.id.rate);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog handles button clicks through a posted message, so the looper is idled before
        // the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The package id is hard-coded here, so this check changes with the application id.
        assertEquals("market://details?id=com.iw.bussinesstools", store.getDataString());
    }

    @Test
    public void disclaimerShowsItsText() {
        MainActivity main = start();
        shadowOf(main).clickMenuItem(R.id.dis);
        Intent intent = shadowOf(main).getNextStartedActivity();
        Disclaimer disclaimer = Robolectric.buildActivity(Disclaimer.class, intent).setup().get();
        ViewGroup content = disclaimer.findViewById(android.R.id.content);
        // The disclaimer layout's root is expected to be a ViewGroup whose first child is the text
        // view; reordering that layout breaks this lookup.
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(disclaimer.getString(R.string.disclaimer), text.getText().toString());
    }

    @Test
    public void privacyPolicyOpensThePolicyAddress() {
        MainActivity main = start();
        shadowOf(main).clickMenuItem(R.id.pp);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The exact address is compared, so changing the policy address means changing this
        // expectation too.
        assertEquals("https://app-maker.example/privacy-policy", intent.getDataString());
    }
}
