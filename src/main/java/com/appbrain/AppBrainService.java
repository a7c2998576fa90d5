/*
 * Handles the SDK service's start commands. An "appalert" intent carries a serialized AppAlert in
 * an extra; it is parsed and handed to AppAlertService.open. Every command, handled or not, ends
 * by stopping the service.
 */
package com.appbrain;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.ads.AppAlertService;

import model.AppAlert;

import proto.InvalidMessageException;
import proto.ProtoMessage;

/** The SDK's service. Action "appalert" (a tapped alert notification) opens the alert's link. */
public class AppBrainService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "appalert".equals(intent.getAction())) {
            byte[] bytes = intent.getByteArrayExtra("appbrain.internal.AppAlertNotificationManager.Alert");
            if (bytes != null) {
                try {
                    AppAlertService.open(this, (AppAlert) ProtoMessage.parseFrom(AppAlert.defaultInstance, bytes));
                } catch (InvalidMessageException e) {
                    // an unreadable alert opens nothing
                }
            }
        }
        // stopSelf(startId) stops the service only if no later start has arrived, and
        // START_NOT_STICKY keeps the system from restarting it after a kill.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
