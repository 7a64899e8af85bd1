/*
 * Shows a screen of channel types and channels loaded from the server in two RecyclerViews.
 * onCreateView binds the views, registers for EventBus events, builds both adapters and then sends
 * the first request. requestData posts to "api/v1/all" and, when the response code is 0, hands the
 * type list to the horizontal adapter and the channel list to the vertical adapter. Login success,
 * discover-top collect, channel-type details and channel details events each run the same request
 * again. onDestroyView reverses the binding and the EventBus registration.
 */
package ai.mychannel.android.phone.fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.adapter.AllChannelHorizontalAdapter;
import ai.mychannel.android.phone.adapter.AllChannelVerticalAdapter;
import ai.mychannel.android.phone.app.App;
import ai.mychannel.android.phone.bean.AllChannelBean;
import ai.mychannel.android.phone.bean.eventbus.ChannelDetailsEvent;
import ai.mychannel.android.phone.bean.eventbus.ChannelTypeDetailsEvent;
import ai.mychannel.android.phone.bean.eventbus.DiscoverTopCollectEvent;
import ai.mychannel.android.phone.bean.eventbus.LoginSuccessEvent;
import ai.mychannel.android.phone.net.BaseObserver;
import ai.mychannel.android.phone.net.RequestUtils;
import ai.mychannel.android.phone.sharedpreference.LoginData;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllChannelFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.all_channel_type_horizontal_recycler_view)
    RecyclerView allChannelTypeHorizontalRecyclerView;
    @BindView(R.id.all_channel_vertical_recycler_view)
    RecyclerView allChannelVerticalRecyclerView;
    AllChannelHorizontalAdapter allChannelHorizontalAdapter;
    AllChannelVerticalAdapter allChannelVerticalAdapter;
    AllChannelBean.DataBean data;
    private List<AllChannelBean.DataBean.ChannelBean> verticalData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_all_channel, container, false);
        // Binding must come before the adapter setup below, because both init methods dereference
        // the bound RecyclerView fields.
        unbinder = ButterKnife.bind(this, inflate);
        // Paired with unregister in onDestroyView, so a view recreated after onDestroyView
        // registers again without EventBus rejecting a duplicate registration.
        EventBus.getDefault().register(this);
        initHorizontalAdapter();
        initVerticalAdapter();
        // Runs after both adapters exist, because the success callback calls setter methods on
        // them.
        requestData();
        return inflate;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccessEvent(LoginSuccessEvent loginSuccessEvent) {
        requestData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void discoverTopCollectEvent(DiscoverTopCollectEvent discoverTopCollectEvent) {
        requestData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void channelTypeDetailsEvent(ChannelTypeDetailsEvent channelTypeDetailsEvent) {
        requestData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void channelDetailsEvent(ChannelDetailsEvent channelDetailsEvent) {
        requestData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initVerticalAdapter() {
        allChannelVerticalAdapter = new AllChannelVerticalAdapter(getContext());
        allChannelVerticalRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // A zero change duration makes items replaced by a refresh update without the default
        // cross-fade.
        allChannelVerticalRecyclerView.getItemAnimator().setChangeDuration(0);
        allChannelVerticalRecyclerView.setAdapter(allChannelVerticalAdapter);
    }

    private void initHorizontalAdapter() {
        allChannelHorizontalAdapter = new AllChannelHorizontalAdapter(getContext());
        allChannelTypeHorizontalRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        allChannelTypeHorizontalRecyclerView.getItemAnimator().setChangeDuration(0);
        allChannelTypeHorizontalRecyclerView.setAdapter(allChannelHorizontalAdapter);
    }

    private void requestData() {
        Map<String, String> map = new HashMap<>(1);
        // The user id is turned into a string by concatenation, so whatever getUserId returns is
        // sent as its text form.
        map.put("uid", LoginData.getInstances().getUserId() + "");
        map.put("system_type", "1");
        map.put("edition", App.versionName);
        map.put("qudao", App.qudao);
        RequestUtils.postField("api/v1/all", map, new BaseObserver() {
            @Override
            public void onSuccess(String result) {
                // Only code 0 updates the lists. Any other code, or the empty onFailure path,
                // leaves both adapters showing their previous contents.
                AllChannelBean allChannelBean = GsonUtil.GsonToBean(result, AllChannelBean.class);
                if (allChannelBean.getCode() == 0) {
                    // The whole data object is kept in a field. The type list goes to the
                    // horizontal adapter, and the channel list is stored in verticalData before
                    // being passed to the vertical adapter.
                    data = allChannelBean.getData();
                    setHorizontalData(data.getType());
                    verticalData = allChannelBean.getData().getChannel();
                    setVerticalData(verticalData);
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {

            }
        });
    }

    private void setVerticalData(List<AllChannelBean.DataBean.ChannelBean> verticalData) {
        allChannelVerticalAdapter.setVerticalData(verticalData);
    }

    private void setHorizontalData(List<AllChannelBean.DataBean.TypeBean> type) {
        allChannelHorizontalAdapter.setHorizontalData(type);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls both RecyclerView fields through the generated binding. Unregistering
        // stops the four events from calling requestData on a fragment with no view.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
