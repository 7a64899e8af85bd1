/*
 * The points page of a signed-in user: the points held (LoginData) and the four ways to earn
 * more, with the points each one gives as the system settings (api/v1/sys_setup) tell. Each task
 * leads to where it is done: inviting to the invite screen, reading and sharing to the news tab,
 * a good comment to the app market; "go exchange" opens the points shop.
 */
package ai.mychannel.android.phone.activity;

import ai.talbevan.statusbarutil.StatusBarUtil;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.app.App;
import ai.mychannel.android.phone.bean.SysSetupBean;
import ai.mychannel.android.phone.net.BaseObserver;
import ai.mychannel.android.phone.net.RequestUtils;
import ai.mychannel.android.phone.sharedpreference.LoginData;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;
import ai.mychannel.android.phone.utils.SDToast;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

public class JiFenActivity extends BaseActivity {

    @BindView(R.id.ji_fen_current_num)
    TextView jiFenCurrentNum;
    @BindView(R.id.ji_fen_invite_friends_num)
    TextView jiFenInviteFriendsNum;
    @BindView(R.id.ji_fen_invite_friends_des)
    TextView jiFenInviteFriendsDes;
    @BindView(R.id.ji_fen_read_news_num)
    TextView jiFenReadNewsNum;
    @BindView(R.id.ji_fen_read_news_des)
    TextView jiFenReadNewsDes;
    @BindView(R.id.ji_fen_share_news_num)
    TextView jiFenShareNewsNum;
    @BindView(R.id.ji_fen_share_news_des)
    TextView jiFenShareNewsDes;
    @BindView(R.id.ji_fen_good_comments_num)
    TextView jiFenGoodCommentsNum;
    @BindView(R.id.ji_fen_good_comments_des)
    TextView jiFenGoodCommentsDes;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifen);
        // bind must come after setContentView, because the required-view lookups search the
        // content just set; called earlier, they would find nothing and throw.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, 0, 0);
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The points come from the value LoginData has stored, not from a new server request, so
        // they can lag behind points earned since it was saved.
        jiFenCurrentNum.setText(LoginData.getInstances().getIntegralNum());
        // The task descriptions are fixed text; only the point amounts next to them come from the
        // server.
        jiFenInviteFriendsDes.setText("每邀请一位好友注册");
        jiFenReadNewsDes.setText("每阅读一篇文章满10秒");
        jiFenShareNewsDes.setText("每分享一篇文章");
        jiFenGoodCommentsDes.setText("在应用市场给我们好评");
        requestSysSetup();
    }

    /**
     * Fills the points of each task; they stay empty when the request fails.
     */
    private void requestSysSetup() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", LoginData.getInstances().getUserId());
        map.put("system_type", "1");
        map.put("edition", App.versionName);
        map.put("qudao", App.qudao);
        RequestUtils.postField("api/v1/sys_setup", map, new BaseObserver() {
            @Override
            public void onSuccess(String response) {
                SysSetupBean bean = GsonUtil.GsonToBean(response, SysSetupBean.class);
                // On a non-zero code, the four amount views keep whatever the layout gave them.
                if (bean.getCode() == 0) {
                    SysSetupBean.DataBean data = bean.getData();
                    // Each amount gets a leading plus sign; for example, an invite_integral of 50
                    // shows as "+50".
                    jiFenInviteFriendsNum.setText("+" + data.getInvite_integral());
                    jiFenReadNewsNum.setText("+" + data.getRead_integral());
                    jiFenShareNewsNum.setText("+" + data.getShare_integral());
                    jiFenGoodCommentsNum.setText("+" + data.getComment_integral());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {

            }
        });
    }

    /**
     * Each task lists both its button and its whole row layout, so tapping either one leads to the
     * same place.
     */
    @OnClick({R.id.back_image, R.id.ji_fen_goto_exchange_btn, R.id.ji_fen_invite_friends_btn, R.id.invite_friends_layout,
            R.id.ji_fen_read_news_btn, R.id.read_news_layout, R.id.ji_fen_share_news_btn, R.id.share_news_layout,
            R.id.ji_fen_good_comments_btn, R.id.good_comments_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.ji_fen_goto_exchange_btn:
                startActivity(new Intent(this, ExchangeActivity.class));
                break;
            case R.id.ji_fen_invite_friends_btn:
            case R.id.invite_friends_layout:
                startActivity(new Intent(this, InviteFriendsActivity.class));
                break;
            case R.id.ji_fen_read_news_btn:
            case R.id.read_news_layout:
            case R.id.ji_fen_share_news_btn:
            case R.id.share_news_layout:
                // Articles are read and shared from the my-channels tab.
                Intent intent = new Intent(this, MainActivity.class);
                // CLEAR_TASK together with NEW_TASK empties the task before MainActivity starts,
                // so the old main screen and this page are both dropped and back from the news tab
                // does not return here.
                intent.putExtra("fragment", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.ji_fen_good_comments_btn:
            case R.id.good_comments_layout:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    SDToast.showToast("未找到应用市场");
                }
                break;
        }
    }
}
