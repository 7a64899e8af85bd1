/*
 * One channel's page: its name and picture, its news (the SDK's news tabs for the channel key)
 * and a collect button. A guest's collection is the local_channels table; a user's goes through
 * api/v1/collection and collection_del. Every change posts ChannelDetailsEvent so the channel
 * lists reload. The extras are those of the channel lists that open it: title, iscollect,
 * appid (channel key), appkey (secret key), channelid, channelBean (the list's channel bean) and
 * img.
 */
package ai.mychannel.android.phone.activity;

import org.greenrobot.eventbus.EventBus;
import ai.talbevan.statusbarutil.StatusBarUtil;
import ai.talbevan.ttcloud.api.TalbeVan;
import ai.talbevan.ttcloud.sdk.view.fragment.IndexFragment;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.app.App;
import ai.mychannel.android.phone.bean.ChannelCollectBean;
import ai.mychannel.android.phone.bean.eventbus.ChannelDetailsEvent;
import ai.mychannel.android.phone.fragment.MyChannelFragment;
import ai.mychannel.android.phone.net.BaseObserver;
import ai.mychannel.android.phone.net.RequestUtils;
import ai.mychannel.android.phone.sharedpreference.LoginData;
import ai.mychannel.android.phone.sharedpreference.db.LocalArticlesDao;
import ai.mychannel.android.phone.sharedpreference.db.LocalChannelsBean;
import ai.mychannel.android.phone.utils.GlideRoundTransform;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;
import ai.mychannel.android.phone.utils.SDToast;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ChannelDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView collectBtn;

    private String appId;
    private String channelId;
    private Serializable channelBean;
    /**
     * 1 when the channel is collected, else 0.
     */
    private int isCollect;

    private LocalArticlesDao localArticlesDao;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_details);
        StatusBarUtil.setColor(this, 0, 0);
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        localArticlesDao = new LocalArticlesDao(this);

        appId = getIntent().getStringExtra("appid");
        String appKey = getIntent().getStringExtra("appkey");
        // The lists send the bean's id as it is typed there.
        channelId = getIntent().getExtras().get("channelid") + "";
        channelBean = getIntent().getSerializableExtra("channelBean");
        isCollect = getIntent().getIntExtra("iscollect", 0);
        if ("".equals(LoginData.getInstances().getUserId())) {
            isCollect = localArticlesDao.queryChannelByChannelId(appId) == 1 ? 1 : 0;
        }

        TextView title = findViewById(R.id.channel_details_title);
        title.setText(getIntent().getStringExtra("title"));
        ImageView img = findViewById(R.id.channel_details_img);
        Glide.with(this).load(getIntent().getStringExtra("img"))
                .apply(new RequestOptions().transform(new GlideRoundTransform(this, 5)))
                .into(img);
        collectBtn = findViewById(R.id.channel_details_collect);
        collectBtn.setOnClickListener(this);
        findViewById(R.id.back_image).setOnClickListener(this);
        showCollect();

        // As the my-channels tab does: the SDK is pointed at the channel, then its news fragment
        // loads the channel's columns. A page restored after a rotation points it again, as the
        // page before it gave the SDK back on destroy.
        App.getApp().config(appId, appKey);
        if (savedInstanceState == null) {
            IndexFragment newsFragment = TalbeVan.newInstance().getNewsFragment();
            newsFragment.setAppid(appId);
            getSupportFragmentManager().beginTransaction().add(R.id.channel_details_frame, newsFragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Gives the SDK back the channel of the my-channels tab.
        if (MyChannelFragment.channelKey != null) {
            App.getApp().config(MyChannelFragment.channelKey, "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.channel_details_collect:
                if ("".equals(LoginData.getInstances().getUserId())) {
                    collectLocal();
                } else if (isCollect == 1) {
                    requestCollect("api/v1/collection_del", 0);
                } else {
                    requestCollect("api/v1/collection", 1);
                }
                break;
        }
    }

    private void showCollect() {
        if (isCollect == 1) {
            collectBtn.setText("已收藏");
            collectBtn.setBackgroundColor(Color.parseColor("#CCCCCC"));
        } else {
            collectBtn.setText("+ 收藏");
            collectBtn.setBackgroundColor(Color.parseColor("#2A8CFF"));
        }
    }

    /**
     * A guest keeps at least 2 channels, as the channel lists do.
     */
    private void collectLocal() {
        if (isCollect == 1) {
            if (localArticlesDao.queryChannelAll().size() == 2) {
                SDToast.showToast("请最少保留2个频道");
                return;
            }
            localArticlesDao.deleteChannel(appId);
            changed(0, "取消收藏");
        } else {
            LocalChannelsBean localChannelsBean = new LocalChannelsBean();
            localChannelsBean.setIsCollect(1);
            localChannelsBean.setChannelId(appId);
            localChannelsBean.setChannel(GsonUtil.GsonString(channelBean));
            localArticlesDao.insertChannel(localChannelsBean);
            changed(1, "收藏成功");
        }
    }

    private void requestCollect(String url, final int newState) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", LoginData.getInstances().getUserId());
        map.put("channel_id", channelId);
        map.put("system_type", "1");
        map.put("edition", App.versionName);
        map.put("qudao", App.qudao);
        RequestUtils.postField(url, map, new BaseObserver() {
            @Override
            public void onSuccess(String response) {
                ChannelCollectBean bean = GsonUtil.GsonToBean(response, ChannelCollectBean.class);
                if (bean.getCode() == 0) {
                    changed(newState, newState == 1 ? "收藏成功" : "取消收藏");
                } else if (bean.getCode() == 10021) {
                    SDToast.showToast("请最少保留2个频道");
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {

            }
        });
    }

    private void changed(int newState, String message) {
        isCollect = newState;
        showCollect();
        SDToast.showToast(message);
        EventBus.getDefault().post(new ChannelDetailsEvent(isCollect));
    }
}
