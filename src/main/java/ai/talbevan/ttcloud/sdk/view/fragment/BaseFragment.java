package ai.talbevan.ttcloud.sdk.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Template for the SDK's pages: onCreateView inflates provideContentViewId, then runs initData
 * and initView(root). loadData follows once the page is visible to the user, so pages kept
 * alive off screen by a ViewPager load when they are turned to, and a page shown on its own
 * loads at once.
 */
public abstract class BaseFragment extends Fragment {
    private boolean mViewReady;
    private boolean mDataLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(provideContentViewId(), container, false);
        mViewReady = false;
        mDataLoaded = false;
        initData();
        initView(root);
        mViewReady = true;
        loadIfVisible();
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewReady = false;
    }

    private void loadIfVisible() {
        if (mViewReady && !mDataLoaded && getUserVisibleHint()) {
            mDataLoaded = true;
            loadData();
        }
    }

    protected abstract int provideContentViewId();

    public void initData() {
    }

    public void initView(View root) {
    }

    protected abstract void loadData();
}
