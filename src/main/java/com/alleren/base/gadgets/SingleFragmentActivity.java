/*
 * Activity that finishes as soon as it is created, so it shows nothing; addView accepts a view and
 * does nothing with it.
 */
package com.alleren.base.gadgets;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class SingleFragmentActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish(); // Close immediately
    }

    public void addView(View optionsButton) {
    }
}
