// Stand-in for the audio plugin's media service: a real Service that shows one notification.
package com.ryanheise.audioservice;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AudioService extends Service {
    // The running service, or null.
    public static AudioService q0;
    // Whether the notification is shown.
    public static boolean n0;

    @Override
    public void onCreate() {
        super.onCreate();
        q0 = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public Notification g() {
        return new Notification.Builder(this, "audio_service").setSmallIcon(android.R.drawable.ic_media_play).build();
    }
}
