/*
 * Shows the detail list for one channel type. The launching intent supplies the type id and title,
 * and the screen posts them with the user id and app info to the all_detail endpoint. The parsed
 * list is then handed to a RecyclerView adapter. Each posted ChannelDetailsEvent fetches the list
 * again, so the activity stays registered with the event bus from onCreate until onDestroy. View
 * fields are bound by ButterKnife and released in onDestroy.
 */
package ai.mychannel.android.phone.activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import ai.talbevan.statusbarutil.StatusBarUtil;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.adapter.ChannelTypeDetailsAdapter;
import ai.mychannel.android.phone.app.App;
import ai.mychannel.android.phone.bean.ChannelTypeDetailsBean;
import ai.mychannel.android.phone.bean.eventbus.ChannelDetailsEvent;
import ai.mychannel.android.phone.net.BaseObserver;
import ai.mychannel.android.phone.net.RequestUtils;
import ai.mychannel.android.phone.sharedpreference.LoginData;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;
import ai.mychannel.android.phone.utils.SDToast;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelTypeDetailsActivity extends BaseActivity {

    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.channel_type_details_recycler_view)
    RecyclerView channelTypeDetailsRecyclerView;

    private Unbinder unBind;
    private int typeId;
    private String title;
    private List<ChannelTypeDetailsBean.DataBean> channelTypeDetailsData;

    ChannelTypeDetailsAdapter channelTypeDetailsAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_type_details);
        StatusBarUtil.setColor(ChannelTypeDetailsActivity.this, 0, 0);
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must come before initView and initAdapter, because both use titleText or the
        // RecyclerView; binding later would leave them null.
        unBind = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        initAdapter();
        // The request runs last because it reads typeId set in initView, and its success path
        // calls the adapter that initAdapter creates.
        requestChannelTypeDetailsData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels any pending toast so it does not stay on screen once this activity leaves the
        // foreground.
        SDToast.cancel();
    }

    /**
     * Any ChannelDetailsEvent, whatever it carries, triggers a full re-fetch; MAIN delivery runs
     * it on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void channelDetailsEvent(ChannelDetailsEvent channelDetailsEvent){
        requestChannelTypeDetailsData();
    }

    private void initAdapter() {
        channelTypeDetailsAdapter = new ChannelTypeDetailsAdapter(this);
        channelTypeDetailsRecyclerView.setLayoutManager(new LinearLayoutManager(ChannelTypeDetailsActivity.this));
        channelTypeDetailsRecyclerView.setAdapter(channelTypeDetailsAdapter);
    }

    private void requestChannelTypeDetailsData() {
        Map<String, String> map = new HashMap<>(2);
        // Values go out as strings, so user id 42 and typeId 7 are sent as "42" and "7".
        map.put("uid", "" + LoginData.getInstances().getUserId());
        map.put("type_id", typeId + "");
        map.put("system_type", "1");
        map.put("edition", App.versionName);
        map.put("qudao", App.qudao);

        RequestUtils.postField("api/v1/all_detail", map, new BaseObserver() {
            @Override
            public void onSuccess(String s) {
                ChannelTypeDetailsBean channelTypeDetailsBean = GsonUtil.GsonToBean(s, ChannelTypeDetailsBean.class);
                // Only code 0 replaces the list; any other code leaves the adapter showing
                // whatever it held before.
                if (channelTypeDetailsBean.getCode() == 0) {
                    channelTypeDetailsData = channelTypeDetailsBean.getData();
                    setChannelTypeDetailsData(channelTypeDetailsBean.getData());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {

            }
        });
    }

    private void setChannelTypeDetailsData(List<ChannelTypeDetailsBean.DataBean> data) {
        channelTypeDetailsAdapter.setChannelTypeDetailsData(data);
    }


    private void initView() {
        // Falls back to -1 when the launching intent has no typeId extra, and that -1 is then sent
        // as type_id.
        typeId = getIntent().getIntExtra("typeId", -1);
        title = getIntent().getStringExtra("title");
        titleText.setText(title);
    }

    @OnClick(R.id.back_image)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound views and the click listener; unregistering stops events from
        // starting requests after the activity is gone.
        unBind.unbind();
        EventBus.getDefault().unregister(this);
    }
}
