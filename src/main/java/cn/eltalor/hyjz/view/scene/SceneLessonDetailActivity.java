/*
 * Opens one lesson step in a single container. start and startForResult pack a target code and
 * lesson id into the Intent, plus either the subject bean or an evaluation result. initView reads
 * target (default 1) and lets showFragment choose the fragment. Codes 1 and 5 open
 * EvaluateFragment with that code, 2 PraticeFragment, 3 MethodFragment, 4 VoiceRecordFragment and
 * 1001 EvaluateResultFragment; any other code shows nothing. Both starters add NEW_TASK, so a
 * non-activity Context can launch this. They also add CLEAR_TOP, which clears activities above an
 * existing instance in the task.
 */
package cn.eltalor.hyjz.view.scene;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.EvaluateResultBean;
import cn.eltalor.hyjz.network.bean.SceneLessonSubjectBean;
import cn.eltalor.hyjz.util.DebugLog;

public class SceneLessonDetailActivity extends AppCompatActivity {

    private Context context;
    int target;

    private void initView() {
        // A missing extra defaults to 1, which opens EvaluateFragment.
        target = getIntent().getIntExtra("target", 1);
        showFragment(target);

        DebugLog.log("SceneLessonDetailActivity.java init");
    }

    private void showFragment(int target) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Read for every target. On the 1001 path started by startForResult no data extra is set,
        // so this is null there, but that case does not use it.
        SceneLessonSubjectBean data = (SceneLessonSubjectBean) getIntent().getSerializableExtra("data");

        FragmentTransaction fragmentTransaction;
        // For example, target 5 reads lesson_id and replaces the container's current fragment with
        // EvaluateFragment.newInstance(5, id, data).
        switch (target) {
            case 1:
                String setId = getIntent().getStringExtra("lesson_id");
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, EvaluateFragment.newInstance(1, setId, data));
                break;
            case 2:
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, PraticeFragment.newInstance(data));
                break;
            case 3:
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, new MethodFragment());
                break;
            case 4:
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, new VoiceRecordFragment());
                break;
            case 5:
                String setId2 = getIntent().getStringExtra("lesson_id");
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, EvaluateFragment.newInstance(5, setId2, data));
                break;
            case 1001:
                // Defaults to 1 when the result extra is absent, as it is for launches through
                // start.
                int result = getIntent().getIntExtra("result", 1);
                String setId3 = getIntent().getStringExtra("lesson_id");
                EvaluateResultBean resultBean = (EvaluateResultBean) getIntent().getSerializableExtra("evaluate_result");
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, EvaluateResultFragment.newInstance(result, setId3, resultBean));
                break;
            // Returning here skips commit, so an unknown code leaves the container unchanged. This
            // return is also what lets Java treat fragmentTransaction as assigned before commit.
            default:
                return;
        }

        // commit is asynchronous; the new fragment is attached on a later pass of the main thread.
        fragmentTransaction.commit();
    }

    /**
     * Launches with startActivity and carries the result code and evaluation result that target
     * 1001 reads. No data extra is put.
     */
    public static void startForResult(Context content, int target, int result, String setId, EvaluateResultBean resultBean) {
        Intent intent = new Intent();
        intent.setClass(content, SceneLessonDetailActivity.class);
        intent.putExtra("target", target);
        intent.putExtra("result", result);
        intent.putExtra("lesson_id", setId);
        intent.putExtra("evaluate_result", resultBean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        content.startActivity(intent);
    }

    /**
     * Puts the subject bean under data but no result extras, so a 1001 target launched this way
     * would get result 1 and a null evaluation result.
     */
    public static void start(Context content, int target, String setId, SceneLessonSubjectBean setBean) {
        Intent intent = new Intent();
        intent.setClass(content, SceneLessonDetailActivity.class);
        intent.putExtra("target", target);
        intent.putExtra("data", setBean);
        intent.putExtra("lesson_id", setId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        content.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_lesson_detail);
        context = this;
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
