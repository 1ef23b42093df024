/*
 * Screen that collects the user's gender and marital status before sending both to the server. It
 * seeds both from the current user if one exists. Four text views toggle the choices, and each
 * styling method shows the chosen option bold in black and the other normal in deep gray.
 * onclick_nextStep checks login and that both are chosen, then submitUserInfo calls
 * updateGenderMarital with UserInfoSaveCallback handling the reply.
 */
package cn.eltalor.hyjz.view.scene;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.eltalor.hyjz.HyjzApplication;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.api.RetrofitClient;
import cn.eltalor.hyjz.network.bean.SubjectBean;
import cn.eltalor.hyjz.network.bean.User;
import cn.eltalor.hyjz.network.bean.UserGenderMarriedInfo;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

public class UserInfoFillInActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate. The style methods read resources through it on versions below M.
     */
    Context context;
    // 0: marital status not chosen, 3: gender not chosen
    private int maritalStatus = 0, gender = 3;
    private TextView maleView, femaleView;
    private TextView marriedView, unmarriedView;
    /**
     * Read from the launching intent's "subject" extra, and null when that extra is absent.
     */
    private SubjectBean subject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo_fillin);
        // Must be set before initViews, because the style calls at its end use context on older
        // versions.
        context = this;
        initViews();
    }

    private void initViews() {
        // Each view must exist in activity_userinfo_fillin, or the setOnClickListener calls below
        // fail.
        subject = (SubjectBean) getIntent().getSerializableExtra("subject");
        maleView = findViewById(R.id.male);
        maleView.setOnClickListener(view -> onclick_male(view));
        femaleView = findViewById(R.id.female);
        femaleView.setOnClickListener(view -> onclick_female(view));
        marriedView = findViewById(R.id.married);
        marriedView.setOnClickListener(view -> onclick_married(view));
        unmarriedView = findViewById(R.id.unmarried);
        unmarriedView.setOnClickListener(view -> onclick_unmarried(view));

        // With no current user the defaults 0 and 3 remain, so both groups show unselected and
        // next step refuses to submit.
        User user = HyjzApplication.instance.getCurrentUser();
        if (user != null) {
            maritalStatus = user.getMaritalStatus();
            gender = user.getGender();
        }
        // Applied after seeding, so a returning user sees the stored choices highlighted straight
        // away.
        updateGenderStyle(gender);
        updateMaritalStyle(maritalStatus);
    }

    /**
     * Gender 1 highlights male and 2 highlights female. Any other value, including the unset 3,
     * leaves both normal and gray.
     */
    private void updateGenderStyle(int gender) {
        if (gender == 1) {
            femaleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            maleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // Context.getColor(int) exists only from API 23 (M), so older devices go through
            // Resources.getColor.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                maleView.setTextColor(context.getResources().getColor(R.color.black));
                femaleView.setTextColor(context.getResources().getColor(R.color.deep_gray));
            } else {
                maleView.setTextColor(getColor(R.color.black));
                femaleView.setTextColor(getColor(R.color.deep_gray));
            }
        } else if (gender == 2) {
            femaleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            maleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                maleView.setTextColor(getColor(R.color.deep_gray));
                femaleView.setTextColor(getColor(R.color.black));
            } else {
                maleView.setTextColor(context.getResources().getColor(R.color.deep_gray));
                femaleView.setTextColor(context.getResources().getColor(R.color.black));
            }
        } else {
            femaleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            maleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                maleView.setTextColor(getColor(R.color.deep_gray));
                femaleView.setTextColor(getColor(R.color.deep_gray));
            } else {
                maleView.setTextColor(context.getResources().getColor(R.color.deep_gray));
                femaleView.setTextColor(context.getResources().getColor(R.color.deep_gray));
            }
        }
    }


    /**
     * Status 2 highlights unmarried, and any other value such as the unset 0 highlights neither.
     * Example: a seeded status 4 shows married and, if left untouched, is submitted as 4.
     */
    private void updateMaritalStyle(int maritalStatus) {
        // statuses 1, 3 and 4 are all shown as married
        if (maritalStatus == 1
                || maritalStatus == 3
                || maritalStatus == 4) {
            marriedView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            unmarriedView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                marriedView.setTextColor(context.getResources().getColor(R.color.black));
                unmarriedView.setTextColor(context.getResources().getColor(R.color.deep_gray));
            } else {
                marriedView.setTextColor(getColor(R.color.black));
                unmarriedView.setTextColor(getColor(R.color.deep_gray));
            }
        } else if (maritalStatus == 2) {
            marriedView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            unmarriedView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                marriedView.setTextColor(context.getResources().getColor(R.color.deep_gray));
                unmarriedView.setTextColor(context.getResources().getColor(R.color.black));
            } else {
                marriedView.setTextColor(getColor(R.color.deep_gray));
                unmarriedView.setTextColor(getColor(R.color.black));
            }
        } else {
            marriedView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            unmarriedView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                marriedView.setTextColor(context.getResources().getColor(R.color.deep_gray));
                unmarriedView.setTextColor(context.getResources().getColor(R.color.deep_gray));
            } else {
                marriedView.setTextColor(getColor(R.color.deep_gray));
                unmarriedView.setTextColor(getColor(R.color.deep_gray));
            }
        }
    }

    /**
     * Login is checked first, so a logged-out user gets that notice even with both fields unset.
     */
    public void onclick_nextStep(View v) {
        if (!Utils.isLoggedIn(this)) {
            ToastHelper.makeToast(this, R.string.login_first_tip, Toast.LENGTH_SHORT).show();
            return;
        }

        // Example: gender still 3 from the default means a notice and no request, whatever the
        // marital status is.
        if (maritalStatus == 0 || 3 == gender) {
            ToastHelper.makeToast(this, R.string.user_info_must_fillin_notice, Toast.LENGTH_SHORT).show();
            return;
        }
        submitUserInfo(gender, maritalStatus);
    }

    public void onclick_married(View v) {
        // Always stores 1, so a seeded 3 or 4 is replaced once the user taps married.
        maritalStatus = 1;
        updateMaritalStyle(maritalStatus);
    }

    public void onclick_unmarried(View v) {
        maritalStatus = 2;
        updateMaritalStyle(maritalStatus);
    }

    public void onclick_male(View v) {
        gender = 1;
        updateGenderStyle(gender);
    }

    public void onclick_female(View v) {
        gender = 2;
        updateGenderStyle(gender);
    }

    private void submitUserInfo(int gender, int maritalStatus) {
        UserGenderMarriedInfo info = new UserGenderMarriedInfo();
        info.gender = gender;
        info.maritalStatus = maritalStatus;
        // The callback also receives the submitted values, passed in the same gender-then-status
        // order.
        RetrofitClient.getApi().updateGenderMarital(info).enqueue(new UserInfoSaveCallback(this, gender, maritalStatus));
    }
}
