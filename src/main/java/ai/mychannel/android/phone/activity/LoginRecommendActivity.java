/*
 * Shows a first-run list of recommended channels and requires at least two to be selected before
 * MainActivity opens. onCreate reads a stored first-install flag; when it is false it forwards
 * straight to MainActivity and finishes. Otherwise it builds the list, posts uid, system type,
 * version and channel to the recommendation endpoint, and gives the parsed groups to the adapter.
 * The adapter reports each new selection through a callback, which replaces selectList and
 * relabels the bottom text. That label's click handler reads selectList to decide whether to clear
 * the flag and leave.
 */
package ai.mychannel.android.phone.activity;

import ai.talbevan.statusbarutil.StatusBarUtil;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.adapter.LoginRecommendAdapter;
import ai.mychannel.android.phone.app.App;
import ai.mychannel.android.phone.bean.LoginRecommendBean;
import ai.mychannel.android.phone.net.BaseObserver;
import ai.mychannel.android.phone.net.RequestUtils;
import ai.mychannel.android.phone.sharedpreference.LoginData;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;
import ai.mychannel.android.phone.utils.SDToast;

import android.content.Intent;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首次安装 登陆页面后，推荐页面
 **/
public class LoginRecommendActivity extends BaseActivity {

    @BindView(R.id.login_recommend_recycler_view)
    RecyclerView loginRecommendRecyclerView;
    @BindView(R.id.login_recommend_select_channel_num)
    TextView loginRecommendSelectChannelNum;
    LoginRecommendAdapter loginRecommendAdapter;
    private int typeNum = 0;
    /**
     * Running total of channels across all recommended groups, added to on each successful
     * response.
     */
    private int totalNum = 0;
    /**
     * Starts empty, so the size check in onViewClicked gives the prompt toast before any response
     * or selection arrives.
     */
    private List<LoginRecommendBean.DataBeanX.DataBean> selectList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_recommend);
        ButterKnife.bind(this);

        StatusBarUtil.setColor(this, 0, 0);
        //6.0以上版本设置状态栏字体黑色
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // When this is false, the list, adapter and request are never set up; the activity only
        // forwards and finishes.
        boolean isFirstInstall = LoginData.getInstances().getIsFirstInstall();
        if (isFirstInstall){
            initView();
            initAdapter();
            requestLoginRecommendData();/*请求推荐列表*/
        }else{
            startActivity(new Intent(this,MainActivity.class));
            finish();
        }
    }

    private void initView(){
        loginRecommendSelectChannelNum.setText("至少选择2个频道");
    }

    private void requestLoginRecommendData() {
        Map<String, String> params = new HashMap<>();
        // The user id is sent as text together with the fixed system type and the app's version
        // and channel values.
        params.put("uid", LoginData.getInstances().getUserId() + "");
        params.put("system_type", "1");/*机型*/
        params.put("edition", App.versionName);/*版本号*/
        params.put("qudao", App.qudao);/*渠道号*/
        RequestUtils.postField("api/v1/tui", params, new BaseObserver() {
            @Override
            public void onSuccess(String result) {
                LoginRecommendBean loginRecommendBean = GsonUtil.GsonToBean(result, LoginRecommendBean.class);
                // Only code 0 counts as success. Any other code leaves the list empty and the
                // label on its prompt text.
                if (loginRecommendBean.getCode() == 0) {

                    List<LoginRecommendBean.DataBeanX> dataBeanXES = loginRecommendBean.getData();
                    // Worked example: groups holding 3, 5 and 0 channels add 8 to totalNum.
                    for (int i = 0; i < dataBeanXES.size(); i++) {
                        if (dataBeanXES.get(i).getData().size() >= 0) {
                            totalNum += dataBeanXES.get(i).getData().size();
                        }
                    }

                    loginRecommendAdapter.setLoginRecommendData(dataBeanXES);
                    // The listener is attached only after a code-0 response. selectList then
                    // refers to whatever list the adapter passes, with no copy made here.
                    loginRecommendAdapter.setFirstRecommendClickListener(new LoginRecommendAdapter.FirstRecommendClickListener() {
                        @Override
                        public void firstRecommendClickListener(int typeNum, List<LoginRecommendBean.DataBeanX.DataBean> list) {
                            selectList = list;
                            // Two is the threshold: with 1 selected the label keeps its prompt,
                            // and with 2 or more it switches to the open-app text.
                            if (list.size() >= 2) {
                                loginRecommendSelectChannelNum.setText("打开APP");
                            } else {
                                loginRecommendSelectChannelNum.setText("至少选择2个频道");
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                SDToast.showToast("推荐频道加载失败，请点击下方按钮重试");
            }
        });
    }

    /**
     * Must run before requestLoginRecommendData so that loginRecommendAdapter exists when
     * onSuccess uses it.
     */
    private void initAdapter() {
        loginRecommendAdapter = new LoginRecommendAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        loginRecommendRecyclerView.setLayoutManager(linearLayoutManager);
        loginRecommendRecyclerView.setAdapter(loginRecommendAdapter);
    }

    @OnClick(R.id.login_recommend_select_channel_num)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_recommend_select_channel_num:
                // Same threshold of two as the callback. The first-install flag is cleared only on
                // this path, so leaving the screen any other way shows it again on the next
                // launch.
                if (selectList.size() >= 2) {
                    LoginData.getInstances().setIsFirstInstall(false);
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    SDToast.showToast("至少选择2个频道");
                    if (totalNum == 0) {
                        requestLoginRecommendData();/*列表为空时重新请求*/
                    }
                }

                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels any pending toast so it does not linger over the next screen.
        SDToast.cancel();
    }
}
