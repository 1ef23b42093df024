package cn.eltalor.hyjz.view.mine;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Album button of the avatar sheet: closes the sheet and lets the user pick an image; the picked
 * image's Uri comes back through onActivityResult under requestCodeAlbum.
 */
class AlbumChoiceListener implements View.OnClickListener {
    final UserInfoEditActivity activity;
    final Dialog dialog;

    AlbumChoiceListener(UserInfoEditActivity a, Dialog d) {
        activity = a;
        dialog = d;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Intent intentAlbum = new Intent(Intent.ACTION_PICK);
        intentAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intentAlbum, UserInfoEditActivity.requestCodeAlbum);
    }
}
