// Stand-in for the Hikvision network SDK's com.hikvision.netsdk.RealPlayCallBack (the SDK can't be had here).
package com.hikvision.netsdk;

public interface RealPlayCallBack {
    void fRealDataCallBack(int iRealHandle, int iDataType, byte[] pDataBuffer, int iDataSize);
}
