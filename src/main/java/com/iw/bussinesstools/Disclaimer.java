/*
 * Activity that only inflates the disclaimer layout; it reads no extras and has no state or
 * listeners.
 */
package com.iw.bussinesstools;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the app's disclaimer text.
 */
public class Disclaimer extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);
    }
}
