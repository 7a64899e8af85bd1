/*
 * Lets the signed-in user change their nickname. The field starts with the locally stored name,
 * and the confirm button hides the keyboard, checks the text and posts it with the user id to the
 * nickname-save endpoint. On a zero response code the new name is written to LoginData, a result
 * code is set for the calling screen and the activity finishes. A request failure only shows a
 * toast and leaves the text in place for another try.
 */
package ai.mychannel.android.phone.activity;

import ai.talbevan.statusbarutil.StatusBarUtil;
import ai.talbevan.ttcloud.sdk.util.KeyBoardUtil;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.bean.NickNameSaveBean;
import ai.mychannel.android.phone.net.BaseObserver;
import ai.mychannel.android.phone.net.RequestUtils;
import ai.mychannel.android.phone.sharedpreference.LoginData;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;
import ai.mychannel.android.phone.utils.SDToast;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

public class EditNickNameActivity extends BaseActivity {

  @BindView(R.id.edit_nick_name)
  EditText editNickName;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_nick_name_layout);
    ButterKnife.bind(this);
    StatusBarUtil.setColor(this, 0, 0);

    // The light-status-bar flag exists only from API 23; the fullscreen-layout flag lets the
    // content draw under the status bar.
    if (Build.VERSION.SDK_INT >= 23) {
      getWindow().getDecorView().
          setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
              | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    initView();

  }

  private void initView() {
    // Prefilled from the same stored value that editNickName() later compares against.
    editNickName.setText(LoginData.getInstances().getNickName());
  }

  @OnClick({R.id.back_image, R.id.btn_confirm})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_image:
        finish();
        break;
      case R.id.btn_confirm:
        // The keyboard is hidden before validation, so it is gone even when a toast stops the
        // save.
        KeyBoardUtil.hide(this);
        editNickName();
        break;
    }
  }

  private void editNickName() {
    String editName = editNickName.getText().toString();
    // The unchanged check runs before the empty check. So when the stored name is itself empty, an
    // empty entry gets the unchanged toast, not the empty one. The text is not trimmed, so " Bob"
    // counts as a change from "Bob".
    if (editName.equals(LoginData.getInstances().getNickName())) {
      SDToast.showToast("昵称未改变");
      return;
    }
    if ("".equals(editName)) {
      SDToast.showToast("昵称不能为空");
      return;
    }

    Map<String, String> map = new HashMap<>();
    // The user id comes from local login data, not from the screen.
    map.put("uid", LoginData.getInstances().getUserId());
    map.put("nickname", editName);
    RequestUtils.postField("api/v1/nickname_save", map,
        new BaseObserver() {
          @Override
          public void onSuccess(String response) {
            // Only the parsed code field decides the outcome; the rest of the response is not
            // read.
            NickNameSaveBean bean = GsonUtil.GsonToBean(response,
                NickNameSaveBean.class);
            // Any nonzero code leaves the screen open with no message.
            if (bean.getCode() == 0) {
              //重置本地登录信息
              LoginData.getInstances().setNickName(editName);
              SDToast.showToast("昵称修改成功");
              // setResult is given no data Intent, so the caller can only learn the new name from
              // LoginData, which was updated just above.
              setResult(UserInfoActivity.NICK_NAME_RESULT_CODE);
              finish();
            }
          }

          @Override
          public void onFailure(Throwable e, String errorMsg) {
            // The typed name stays in the field and local data is untouched, so the user can press
            // confirm again.
            SDToast.showToast("昵称修改失败");
          }
        });
  }
}
