package com.renvalio.checkout.ui.nativepay.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;

import com.renvalio.checkout.ui.R;
import com.renvalio.checkout.ui.nativepay.view.fragment.NativePayFragment;

import app.di5.AppComponent;
import checkout.nativepay.di.DaggerNativePayComponent;
import checkout.nativepay.di.NativePayComponent2;

/**
 * The native pay screen (dispatcher://nativepay): hosts the native pay fragment and holds the
 * screen's graph, which the fragment's own graph depends on.
 */
public class NativePayActivity extends AppCompatActivity {

    private NativePayComponent2 component;

    public NativePayComponent2 getComponent() {
        return component;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        component = DaggerNativePayComponent.builder()
                .activity(this)
                .dependencies(AppComponent.Companion.get())
                .build();
        component.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_pay);
        setTitle(R.string.native_pay_activity_title);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container_native_pay, new NativePayFragment())
                    .commitNow();
        }
    }

    /** Results of the screens this activity opens (login, Google Pay) go to the fragment. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container_native_pay);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
