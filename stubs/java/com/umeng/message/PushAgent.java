// Stand-in for Umeng push's com.umeng.message.PushAgent (push SDK: no push service here).
// There is no push service to register with: registering and enabling report failure and no
// device token; disabling has nothing to stop and reports success.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final String NO_SERVICE = "no push service";
    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    public void onAppStart() {
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onFailure("-1", NO_SERVICE);
    }

    public void enable(IUmengCallback callback) {
        callback.onFailure("-1", NO_SERVICE);
    }

    public void disable(IUmengCallback callback) {
        callback.onSuccess();
    }
}
