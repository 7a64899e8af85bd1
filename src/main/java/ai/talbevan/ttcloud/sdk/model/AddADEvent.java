/*
 * Plain event object carrying an adapter, a list position, a type string and a native media ad.
 */
package ai.talbevan.ttcloud.sdk.model;

import android.widget.BaseAdapter;

import com.qq.e.ads.nativ.NativeMediaADData;

public class AddADEvent {
    public BaseAdapter adapter;
    public int position;
    public String type;
    public NativeMediaADData mediaADData;

}
