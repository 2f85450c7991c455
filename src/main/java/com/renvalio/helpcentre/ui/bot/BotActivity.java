/*
 * Inflates the bot chat layout on creation and sets up its toolbar through the shared helper; it
 * keeps no state of its own.
 */
package com.renvalio.helpcentre.ui.bot;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renvalio.helpcentre.R;

import app.helpcentre.view2.LegacyViewHelper;

public class BotActivity extends AppCompatActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bot);
        LegacyViewHelper.setupToolbar(this);
    }
}
