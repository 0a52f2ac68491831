/*
 * Shows the saved user's avatar, nickname and add-friend link. It closes at once when no user is
 * stored under "userInf".
 */
package com.taltarex.module.user;

import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.uq.utils.tools.PreferencesTools;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseActivity;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;

/**
 * 我的名片：头像、昵称和加好友链接 friend://?id=&name=&headUrl=（ActivityAddFriends 读取的格式）
 */
public class ActivityQRCode extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_code;
    }

    @Override
    protected void initView() {
        AppTools.initSystem(this);
        AppTools.immersiveActivity(Fid(R.id.viewStatue), this);
        Fid(R.id.text_title_back).setOnClickListener(v -> finish());
        RespUserInfo info = PreferencesTools.getObj(getApplicationContext(), "userInf", RespUserInfo.class, false);
        // Without a stored user there is nothing to show, so the screen finishes instead of
        // showing empty fields.
        if (info == null || info.getData() == null) {
            finish();
            return;
        }
        RespUserInfo.DataBean user = info.getData();
        String name = user.getAlias() == null ? "" : user.getAlias();
        new UILLoader(this, R.mipmap.icon_user_default_header).display((ImageView) Fid(R.id.image_icon), user.getHeadImageUrl());
        ((TextView) Fid(R.id.tv_UserName)).setText(name);
        ((TextView) Fid(R.id.tv_link)).setText(getFriendLink(user));
    }

    static String getFriendLink(RespUserInfo.DataBean user) {
        // The alias is URI-encoded so spaces or "&" in it don't break up the query. A null alias
        // or avatar URL becomes an empty value, and the token is used as id.
        return "friend://?id=" + user.getToken() + "&name=" + Uri.encode(user.getAlias() == null ? "" : user.getAlias())
                + "&headUrl=" + (user.getHeadImageUrl() == null ? "" : user.getHeadImageUrl());
    }
}
