/*
 * Hosts DebugFragment in its content container, under a toolbar installed as the action bar.
 */
package com.renvalio.debug

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Answers dispatcher://debug: the debug settings under a toolbar.
 */
class DebugActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug)
        setSupportActionBar(findViewById(R.id.toolbar))
        // Skipped on recreation, because the fragment manager restores the earlier DebugFragment
        // itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container_content, DebugFragment())
                .commit()
        }
    }
}
