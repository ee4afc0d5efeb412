package android.support.v7.app;

import android.content.Context;

/**
 * Stand-in for appcompat-v7's old android.support.v7.app.NotificationCompat (gone from appcompat 28):
 * its Builder is the support-v4 one.
 */
public class NotificationCompat extends android.support.v4.app.NotificationCompat {

    public static class Builder extends android.support.v4.app.NotificationCompat.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
