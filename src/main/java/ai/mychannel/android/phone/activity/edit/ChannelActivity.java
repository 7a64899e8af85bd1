/*
 * Shows the user's channels in a four-column grid where they can be dragged into a new order or
 * deleted, then saves the result. The channel list arrives as a parcelable extra and is copied
 * into EditDataBean entries. That same list object is handed to EditChannelAdapter, so every move
 * and removal in the adapter edits it in place. On finish, a user with an empty stored user id
 * gets the order written to the local channel database. Otherwise the order is posted to the
 * server, and MainActivity is reopened on a cleared task once the save succeeds.
 */
package ai.mychannel.android.phone.activity.edit;

import ai.talbevan.statusbarutil.StatusBarUtil;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.activity.BaseActivity;
import ai.mychannel.android.phone.activity.MainActivity;
import ai.mychannel.android.phone.app.App;
import ai.mychannel.android.phone.bean.HomeBean;
import ai.mychannel.android.phone.bean.comment.CommentBean;
import ai.mychannel.android.phone.net.BaseObserver;
import ai.mychannel.android.phone.net.RequestUtils;
import ai.mychannel.android.phone.sharedpreference.LoginData;
import ai.mychannel.android.phone.sharedpreference.db.LocalArticlesDao;
import ai.mychannel.android.phone.sharedpreference.db.LocalChannelsBean;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;
import ai.mychannel.android.phone.utils.SDToast;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelActivity extends BaseActivity {

    public static int CHANNELREQUEST = 1;
    public static int CHANNELRESULT = 10;

    @BindView(R.id.edit_recycler_view)
    RecyclerView recyclerView;
    EditChannelAdapter adapter;
    /**
     * Shared by reference with the adapter; after editing, its order is the order the user sees in
     * the grid.
     */
    public List<EditDataBean> list = new ArrayList<>();
    ArrayList<HomeBean.DataBean> homeDataBean;
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, 0, 0);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, hence the version check; the
        // layout then extends under the status bar, and the status bar is drawn with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Must exist before any finish click, since updateLocalChannel writes through it.
        localArticlesDao = new LocalArticlesDao(this);
        // initData fills list before initAdapter hands it to the adapter, so the first layout
        // already shows every channel.
        initData();
        initAdapter();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Cancels any pending toast, such as the minimum-channel warning, so it does not stay on
        // screen after leaving.
        SDToast.cancel();
    }

    private void initAdapter() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        adapter  =new EditChannelAdapter(this, list);
        // The helper reaches the adapter through MyItemTouchCallBack for move callbacks, and the
        // adapter holds the helper so its touch listeners can call startDrag; setTouchHelper must
        // run before any item is touched.
        ItemTouchHelper helper = new ItemTouchHelper(new MyItemTouchCallBack(adapter));
        adapter.setTouchHelper(helper);
        helper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);

    }

    private void initData() {
        homeDataBean = getIntent().getParcelableArrayListExtra("homeDataBean");
        // sortId starts at 1, so three incoming channels get 1, 2 and 3; it records the incoming
        // order and is not updated by later moves.
        for (int i = 0; i < homeDataBean.size(); i++) {
            list.add(new EditDataBean(i + 1, homeDataBean.get(i).getId(), homeDataBean.get(i).getName(),homeDataBean.get(i).getIntroduce(),homeDataBean.get(i).getKey(),homeDataBean.get(i).getSecret_key()));
        }
    }

    /** 本地频道栏目数据库操作 */
    private LocalArticlesDao localArticlesDao;
    @OnClick({R.id.back_image, R.id.my_category_finish_text, R.id.my_category_more_channel_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.my_category_finish_text:
                // The local path restarts MainActivity right away, whereas the logged-in path
                // leaves this screen only after the server reports success.
                if ("".equals(LoginData.getInstances().getUserId())) { // 未登录时直接保存本地
                    updateLocalChannel(adapter.getList());
                    // NEW_TASK together with CLEAR_TASK discards the existing task, so
                    // MainActivity starts fresh as the only screen on the back stack; the extra
                    // chooses which of its fragments to show.
                    startActivity(new Intent(this, MainActivity.class).putExtra("fragment", 1).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    finish();
                } else {
                    requestEditChannelSave();
                }

                break;
            case R.id.my_category_more_channel_text:

                // Same restart as the finish path but with fragment 2, and nothing is saved, so
                // edits made on this screen are dropped.
                startActivity(new Intent(this, MainActivity.class).putExtra("fragment", 2).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                break;
        }
    }

    /**
     * Replaces the whole stored channel set with the given list: everything is deleted first, then
     * entries are inserted in the list's current order.
     */
    private void updateLocalChannel(List<EditDataBean> localChannelList) {
        localArticlesDao.deleteChannelAll();
        for (int i = 0; i < localChannelList.size(); i++) {
            // The channel key, not the id, becomes the stored channel id; a null key turns into
            // the text "null" through string concatenation.
            final String channelId = "" + localChannelList.get(i).key;
            if (localArticlesDao.queryChannelByChannelId(channelId) != 1)
            {
                // The logged sortId is the entry's original position, not its position after
                // editing.
                Log.e("localChannelList", localChannelList.get(i).name + "-" + localChannelList.get(i).sortId);
                final LocalChannelsBean channel = new LocalChannelsBean();
                channel.setChannelId(channelId);
                channel.setIsCollect(1);
                // The channel is stored as the JSON of a HomeBean.DataBean rebuilt from the edited
                // entry, carrying the same five fields that initData read from the extra.
                HomeBean.DataBean dataBean = new HomeBean.DataBean();
                dataBean.setId(localChannelList.get(i).id);
                dataBean.setName(localChannelList.get(i).name);
                dataBean.setIntroduce(localChannelList.get(i).introduce);
                dataBean.setKey(localChannelList.get(i).key);
                dataBean.setSecret_key(localChannelList.get(i).secret_key);
                channel.setChannel(GsonUtil.GsonString(dataBean));
                localArticlesDao.insertChannel(channel);

            }
        }
    }

    /**
     * 频道管理界面，编辑完成后请求保存（上传重排后的频道顺序）
     */
    private void requestEditChannelSave() {

        // The same list object built in initData, now in the order left by dragging and deletions.
        List<EditDataBean> editList = adapter.getList();

        // The capacity of 1 is only an initial size; the map grows as the channel entries are
        // added.
        Map<String, String> field = new HashMap<>(1);

        field.put("uid", LoginData.getInstances().getUserId());
        field.put("system_type", "1");
        field.put("edition", App.versionName);
        field.put("qudao", App.qudao);
        // Sort values come from list position, 1-based, not from sortId: for [A id 5, B id 9] the
        // fields are channel[0][channel_id]=5, channel[0][sort]=1, channel[1][channel_id]=9,
        // channel[1][sort]=2. Unlike the local path, the server receives id rather than key.
        for (int i = 0; i < editList.size(); i++) {
            String  name = editList.get(i).name;
            int id = editList.get(i).id;
            Log.e("editlist",name + "=id="+id+"=sortId="+(i+1));
            field.put("channel[" + i + "][channel_id]", editList.get(i).id+"");
            field.put("channel[" + i + "][sort]", (i + 1) + "");
        }
        RequestUtils.postField("api/v1/collection_save", field, new BaseObserver() {
            @Override
            public void onSuccess(String value) {
                CommentBean commentBean = GsonUtil.GsonToBean(value, CommentBean.class);
                // Any other code leaves the user on this screen, as does onFailure, which shows
                // the error message.
                if (commentBean.getCode() == 0) {
                    //跳转到首页
                    startActivity(new Intent(ChannelActivity.this, MainActivity.class).putExtra("fragment", 1).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    finish();
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                SDToast.showToast(errorMsg);
            }
        });

    }

}
