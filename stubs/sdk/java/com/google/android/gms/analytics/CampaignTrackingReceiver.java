// Stand-in for Google Analytics (v4)'s CampaignTrackingReceiver: keeps the "referrer" of an
// install-referrer broadcast as the campaign that the next hits carry ("gaCampaign" preferences).
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction()) && referrer != null) {
            context.getSharedPreferences("gaCampaign", Context.MODE_PRIVATE).edit().putString("referrer", referrer).apply();
        }
    }
}
