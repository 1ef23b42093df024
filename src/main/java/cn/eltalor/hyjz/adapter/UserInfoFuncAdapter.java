/*
 * Binds the rows of the user profile page. The item type decides which of the head image, info
 * text, right icon and nickname editor are shown. Type 0 shows the avatar. Type 1 shows a
 * description, or a prompt to bind a phone number when the description is empty. Types 2 and 3
 * show plain info text. Type 4 shows an editable nickname whose edits are broadcast through a
 * NicknameWatcher.
 */
package cn.eltalor.hyjz.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.MineFuncBean;
import cn.eltalor.hyjz.util.DebugLog;

import java.util.List;

public class UserInfoFuncAdapter extends BaseQuickAdapter<MineFuncBean, BaseViewHolder> {

    private Context context;

    public UserInfoFuncAdapter(@NonNull Context context, @LayoutRes int layoutResId, @Nullable List<MineFuncBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineFuncBean item) {

        helper.setText(R.id.tv_name, item.getName());

        DebugLog.log("AdapterUserInfoFunc convert, item.getType(): " + item.getType());

        // Types outside 0 to 4 match no case, so only the name is set.
        switch (item.getType()) {
            case 0:
                helper.setText(R.id.tv_name, item.getName());
                helper.setGone(R.id.tv_info, false);
                helper.setGone(R.id.et_nickname, false);
                // A local path in headImg takes priority and is decoded straight from the file.
                // The remote iconUrl is loaded with Glide only when headImg is empty. When both
                // are empty, the image view is left as it was.
                if (TextUtils.isEmpty(item.getHeadImg())) {
                    DebugLog.log("AdapterUserInfoFunc convert 11");
                    if (!TextUtils.isEmpty(item.getIconUrl())) {
                        helper.setVisible(R.id.imgv_head_img, true);
                        Glide.with(context).load(item.getIconUrl()).into((ImageView) helper.getView(R.id.imgv_head_img));
                    }
                } else {
                    DebugLog.log("AdapterUserInfoFunc convert 22");
                    helper.setVisible(R.id.imgv_head_img, true);
                    helper.setImageBitmap(R.id.imgv_head_img, BitmapFactory.decodeFile(item.getHeadImg()));
                }
                break;
            case 1:
                helper.setGone(R.id.imgv_head_img, false);
                helper.setVisible(R.id.tv_info, true);
                // An empty description shows the right icon next to the bind prompt. A filled
                // description hides the icon.
                if (TextUtils.isEmpty(item.getDesc())) {
                    helper.setVisible(R.id.iv_right_icon, true);
                    helper.setText(R.id.tv_info, "去绑定手机号");
                }
                else {
                    helper.setText(R.id.tv_info, item.getDesc());
                    helper.setGone(R.id.iv_right_icon, false);
                }
                helper.setGone(R.id.et_nickname, false);
                break;
            case 2:case 3:
                helper.setGone(R.id.imgv_head_img, false);
                helper.setGone(R.id.et_nickname, false);
                helper.setVisible(R.id.tv_info, true);
                helper.setText(R.id.tv_info, item.getDesc());
                break;
            case 4:
                // A null description becomes an empty string, so the nickname.isEmpty() call below
                // cannot throw.
                String nickname = item.getDesc();
                if (TextUtils.isEmpty(nickname)) {
                    nickname = "";
                }

                helper.setVisible(R.id.et_nickname, true);
                helper.setGone(R.id.tv_info, false);
                helper.setGone(R.id.iv_right_icon, false);
                helper.setGone(R.id.imgv_head_img, false);

                EditText editUserName = (EditText) helper.getView(R.id.et_nickname);
                // With no nickname, the hint shows and the text is cleared. Otherwise the cursor
                // moves to the end of the text; after "Tom" it sits at position 3.
                if (nickname.isEmpty()) {
                    editUserName.setHint(R.string.user_info_unknown);
                    editUserName.setText("");
                } else {
                    editUserName.setText(nickname);
                    editUserName.setSelection(nickname.length());
                }
                // One watcher per field: a row bound again keeps the one it has.
                if (null == editUserName.getTag()) {
                    // The watcher is attached after setText on the first bind, so that initial
                    // fill posts no event. Later binds of the same field do post one.
                    NicknameWatcher watcher = new NicknameWatcher(this);
                    editUserName.setTag(watcher);
                    editUserName.addTextChangedListener(watcher);
                }
                break;
        }

    }

}
