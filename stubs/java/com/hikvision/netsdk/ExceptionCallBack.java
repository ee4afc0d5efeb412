// Stand-in for the Hikvision network SDK's com.hikvision.netsdk.ExceptionCallBack (the SDK can't be had here).
package com.hikvision.netsdk;

public interface ExceptionCallBack {
    void fExceptionCallBack(int iType, int iUserID, int iHandle);
}
