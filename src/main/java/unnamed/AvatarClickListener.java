package unnamed;

import android.view.View;

import com.ralnevio.ui.message.MessageEntity;

final class AvatarClickListener implements View.OnClickListener {
    private GroupHisMessageAdapter adapter;
    private MessageEntity entity;

    AvatarClickListener(GroupHisMessageAdapter adapter, MessageEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        UserInfoLauncher userInfoLauncher = new UserInfoLauncher(this.adapter.activity, this.entity.getFromID());
        userInfoLauncher.openUserInfo();
    }
}
