/*
 * Converts a login response into a User by copying uid, sign, real_name and icon; it returns null
 * when the response, its data or its user info is null.
 */
package ai.talbevan.ttcloud.sdk.data.entity.mapper;

import ai.talbevan.ttcloud.sdk.data.entity.LoginEntity;
import ai.talbevan.ttcloud.sdk.domain.User;

public class LoginEntityDataMapper {

    public User transform(LoginEntity loginEntity) {
        User user = null;
        String sign = "";
        if (loginEntity != null) {
            LoginEntity.Data data = loginEntity.data;
            if (data != null) {
                LoginEntity.UserInfo info = data.user_info;
                sign = data.sign;
                if (info != null) {
                    user = new User();
                    user.setUid(info.uid);
                    user.setSign(sign);
                    user.setName(info.real_name);
                    // Nick is also set from real_name, so name and nick hold the same value; the
                    // response's nick and user_name are not read.
                    user.setNick(info.real_name);
                    user.setAvatar_url(info.icon);
                }
            }
        }

        return user;
    }
}
