/*
 * Shows a vertical list of keyword strings in a RecyclerView. The layout is inflated in
 * onCreateView, and initView runs from onActivityCreated, sets a linear layout manager and shows a
 * fixed four-item list through showKeyList. The attached context is kept from onAttach to onDetach
 * for the layout manager.
 */
package ai.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.fragmentation.SupportFragment;
import ai.talbevan.ttcloud.sdk.view.adapter.KeyWordListAdapter;
import ai.mychannel.android.phone.R;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class KeyWordListFragment extends SupportFragment {

    private RecyclerView mRecyclerView;
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot set to false because the fragment manager adds the view to
        // the container.
        View view =inflater.inflate(R.layout.tsd_fragment_key_word_list,container,false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView returns the view from onCreateView, so the lookups can run here.
        initView(getView());
    }

    private void initView(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(manager);
        List<String> list = new ArrayList<>();
        list.add("f89823");
        list.add("f89823");
        list.add("f89823");
        list.add("f89823");
        showKeyList(list);
    }

    /**
     * Builds a new adapter on every call; needs initView to have run first, because that is where
     * mRecyclerView is set.
     */
    public void showKeyList(List<String> strings){
        KeyWordListAdapter adapter = new KeyWordListAdapter(strings);
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }
}
