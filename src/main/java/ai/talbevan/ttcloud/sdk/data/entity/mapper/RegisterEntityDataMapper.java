/*
 * Converts a registration response into a User; it returns null unless the response, its data and
 * its user info are all present.
 */
package ai.talbevan.ttcloud.sdk.data.entity.mapper;

import ai.talbevan.ttcloud.sdk.data.entity.RegisterEntity;
import ai.talbevan.ttcloud.sdk.domain.User;

import android.text.TextUtils;

public class RegisterEntityDataMapper {

    public RegisterEntityDataMapper() {
    }

    public User transform(RegisterEntity registerEntity) {
        User user = null;
        String sign = "";
        if (registerEntity != null) {
            RegisterEntity.Data data = registerEntity.data;
            if (data != null) {
                RegisterEntity.UserInfo info = data.user_info;
                sign = data.sign;
                if (info != null) {
                    user = new User();
                    user.setUid(info.uid);
                    user.setSign(sign);
                    user.setName(info.real_name);
                    // Nick prefers user_name and falls back to real_name when user_name is null or
                    // empty, e.g. user_name "" with real_name "a" gives nick "a".
                    if (TextUtils.isEmpty(info.user_name)) {
                        user.setNick(info.real_name);
                    } else {
                        user.setNick(info.user_name);
                    }
                    user.setAvatar_url(info.avatar_url);
                }
            }

        }

        return user;
    }
}
