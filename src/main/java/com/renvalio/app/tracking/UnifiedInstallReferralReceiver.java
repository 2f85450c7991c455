package com.renvalio.app.tracking;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.renvalio.app.JEApplication;

import app.bootstrap.LoggingReceiver;

/**
 * Receives install referral broadcasts and also forwards them to the
 * Google Analytics CampaignTrackingReceiver.
 */

@Deprecated
public class UnifiedInstallReferralReceiver extends LoggingReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Needs initComponent to have run first; otherwise getAppComponent() returns null and this
        // call throws.
        JEApplication.getAppComponent().inject(this);
        super.onReceive(context, intent);

        // The same intent is also passed to a new CampaignTrackingReceiver.
        new CampaignTrackingReceiver().onReceive(context, intent);
    }
}
