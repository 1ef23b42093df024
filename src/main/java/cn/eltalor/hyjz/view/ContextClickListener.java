/*
 * Opens the user-info edit screen, using the owning fragment's context, whenever the view it is
 * attached to is clicked.
 */
package cn.eltalor.hyjz.view;

import android.view.View;

import cn.eltalor.hyjz.util.Utils;

class ContextClickListener implements View.OnClickListener {

	final MineFragment owner;

	ContextClickListener(MineFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Utils.openUserInfoEdit(owner.getContext());
	}
}
