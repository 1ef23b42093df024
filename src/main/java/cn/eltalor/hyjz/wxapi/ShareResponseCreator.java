/*
 * Rebuilds WXShareHelper.ShareResponse objects from a Parcel through its Parcel constructor, so a
 * share result can travel as an Intent extra.
 */
package cn.eltalor.hyjz.wxapi;

import android.os.Parcel;
import android.os.Parcelable;

final class ShareResponseCreator implements Parcelable.Creator<WXShareHelper.ShareResponse> {
    @Override
    public WXShareHelper.ShareResponse createFromParcel(Parcel source) {
        return new WXShareHelper.ShareResponse(source);
    }

    @Override
    public WXShareHelper.ShareResponse[] newArray(int size) {
        return new WXShareHelper.ShareResponse[size];
    }
}
