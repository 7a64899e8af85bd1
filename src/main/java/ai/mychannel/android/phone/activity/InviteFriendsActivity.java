/*
 * Invite friends: the invitation banner (api/v1/sys_invitation's data, passed in as extra "data"
 * or fetched here when it is missing), the user's channel number, and the two ways to invite:
 * face to face with a QR code (MDMActivity) and by sending the QR code to a group
 * (QunFaActivity).
 */
package ai.mychannel.android.phone.activity;

import ai.talbevan.statusbarutil.StatusBarUtil;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.bean.InviteFriendsBean;
import ai.mychannel.android.phone.net.BaseObserver;
import ai.mychannel.android.phone.net.RequestUtils;
import ai.mychannel.android.phone.sharedpreference.LoginData;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

public class InviteFriendsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView inviteImg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        StatusBarUtil.setColor(this, 0, 0);
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        inviteImg = findViewById(R.id.invite_friends_img);
        TextView channelNumber = findViewById(R.id.invite_friends_channel_number);
        findViewById(R.id.back_image).setOnClickListener(this);
        findViewById(R.id.invite_friends_mdm).setOnClickListener(this);
        findViewById(R.id.invite_friends_qunfa).setOnClickListener(this);

        channelNumber.setText("我的频道号：" + LoginData.getInstances().getChannelNumber());
        // The Mine tab passes the data it has; it is null when its request has not answered, and
        // the points page passes none.
        InviteFriendsBean.DataBean data = getIntent().getExtras() == null ? null
                : (InviteFriendsBean.DataBean) getIntent().getExtras().get("data");
        if (data != null) {
            showData(data);
        } else {
            requestInviteData();
        }
    }

    private void showData(InviteFriendsBean.DataBean data) {
        Glide.with(this).load(data.getPhoto_url()).into(inviteImg);
    }

    private void requestInviteData() {
        Map<String, String> params = new HashMap<>();
        RequestUtils.postField("api/v1/sys_invitation", params, new BaseObserver() {
            @Override
            public void onSuccess(String response) {
                InviteFriendsBean bean = GsonUtil.GsonToBean(response, InviteFriendsBean.class);
                // A page left before the answer came loads no image.
                if (bean.getCode() == 0 && !isDestroyed()) {
                    showData(bean.getData());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.invite_friends_mdm:
                startActivity(new Intent(this, MDMActivity.class));
                break;
            case R.id.invite_friends_qunfa:
                startActivity(new Intent(this, QunFaActivity.class));
                break;
        }
    }
}
