/*
 * Opens the course list for one course type: each click puts targetType into a Bundle under
 * "targetType" and starts SelectCourceListActivity with the owning fragment's context.
 */
package cn.eltalor.hyjz.view;

import android.os.Bundle;
import android.view.View;

import cn.eltalor.hyjz.util.Utils;

class CourseTypeClickListener implements View.OnClickListener {
    final CourseFragment owner;
    final int targetType;

    CourseTypeClickListener(CourseFragment owner, int targetType) {
        this.owner = owner;
        this.targetType = targetType;
    }
    @Override
    public void onClick(View v) {
        Bundle data = new Bundle();
        data.putInt("targetType", targetType);
        Utils.openActivity(owner.context, SelectCourceListActivity.class, data);
    }
}
