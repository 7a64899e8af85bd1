/*
 * Shows a static search start page: onCreateView inflates the layout without attaching it, and the
 * fragment keeps no state or listeners.
 */
package ai.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.fragmentation.SupportFragment;
import ai.mychannel.android.phone.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SearchFirstFragment extends SupportFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tsd_fragment_search_first, container, false);
        return view;
    }
}
