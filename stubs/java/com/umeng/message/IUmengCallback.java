// Stand-in for Umeng push's com.umeng.message.IUmengCallback (push SDK: no push service here).
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String s, String s1);
}
