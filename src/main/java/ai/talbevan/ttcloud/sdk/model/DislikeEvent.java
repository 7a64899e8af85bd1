/*
 * Event holding a list position and the adapter it belongs to; the constructor sets both together.
 */
package ai.talbevan.ttcloud.sdk.model;

import android.widget.BaseAdapter;

public class DislikeEvent {

    public BaseAdapter adapter;
    public int position;

    public DislikeEvent(int position, BaseAdapter adapter) {
        this.adapter = adapter;
        this.position = position;
    }
}
