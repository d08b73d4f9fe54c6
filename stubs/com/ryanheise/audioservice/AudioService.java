// Stand-in for the audio plugin's media service: a real Service that shows one notification.
package com.ryanheise.audioservice;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AudioService extends Service {
    // Whether the notification is shown.
    public static boolean n0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public Notification g() {
        return new Notification.Builder(this, "audio_service").setSmallIcon(android.R.drawable.ic_media_play).build();
    }
}
