/*
 * Handles taps on the profile tab's function list. It looks up the tapped entry in
 * MineFragment.functionItems and acts on the entry's type. Type 1 launches an activity named by
 * class name. Type 2 opens WebActivity on a URL. Types 3 and 4 open the share-return screen for
 * the WeChat share marker. Some type 1 entries are blocked by name before anything launches.
 */
package cn.eltalor.hyjz.view;

import com.chad.library.adapter.base.BaseQuickAdapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.MineFuncBean;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.view.mine.ShareReturnActivity;

class MineFuncClickListener implements BaseQuickAdapter.OnItemClickListener {
    final MineFragment fragment;

    MineFuncClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the fragment's list rather than the adapter's data, so the two must stay the same
        // list.
        MineFuncBean bean = fragment.functionItems.get(position);
        int type = bean.getType();
        switch (type) {
            case 1: {
                String name = bean.getName();
                if(!TextUtils.isEmpty(name)){
                    // Ticket and shop entries only show the scene_lesson_developping toast and
                    // stop.
                    if(name.equalsIgnoreCase(fragment.getString(R.string.my_ticket)) || name.equalsIgnoreCase(fragment.getString(R.string.my_shop))) {
                        ToastHelper.makeToast(fragment.getContext(), R.string.scene_lesson_developping, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Certificate and share need a login; without one the login_first_tip toast is
                    // shown and nothing opens.
                    if(name.equalsIgnoreCase(fragment.getString(R.string.mine_certificate))||name.equalsIgnoreCase(fragment.getString(R.string.mine_share))){
                        if(!Utils.isLoggedIn(fragment.getContext())){
                            ToastHelper.makeToast(fragment.getContext(), R.string.login_first_tip, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                // 启动其他activity
                String clsName = bean.getParam();
                // The class is looked up by name at tap time. If the name does not resolve or the
                // start fails, the exception is printed and the tap does nothing.
                if(clsName != null && clsName.length() > 0){
                    try {
                        Class cls = Class.forName(clsName);
                        Intent intent = new Intent(fragment.getContext(), cls);
                        intent.putExtra("title", bean.getName());
                        fragment.startActivity(intent);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }
            break;
            // 用于打开网页的类型，网页地址放在其param字段中
            case 2:{
                // For this type, param holds the URL; it is passed on as is, null included.
                String url = bean.getParam();
                Intent intent = new Intent(fragment.getContext(), WebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", bean.getName());
                fragment.startActivity(intent);
            }
            break;
            // 分享
            case 3:
            // Types 3 and 4 share this branch; a param other than PARAM_WECHAT_SHARE (compared
            // ignoring case) does nothing.
            case 4: {
                if (MineFuncBean.PARAM_WECHAT_SHARE.equalsIgnoreCase(bean.getParam())) {
                    Intent intent = new Intent(fragment.getContext(), ShareReturnActivity.class);
                    fragment.startActivity(intent);
                }
            }
                break;
            default:
                break;
        }
    }
}
