// Stand-in for Umeng/agoo push's org.android.agoo.common.CallBack (push SDK: no push service here).
// The app only declares a field of this type.
package org.android.agoo.common;

public interface CallBack {
}
