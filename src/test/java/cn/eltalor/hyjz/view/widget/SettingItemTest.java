package cn.eltalor.hyjz.view.widget;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import cn.eltalor.hyjz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The settings row (the profile screen's SettingItem) as a layout inflates it. */
@RunWith(RobolectricTestRunner.class)
public class SettingItemTest {
    /** A title size given in sp is drawn at that size on a dense screen (xhdpi: 16sp is 32 px). */
    @Test
    @Config(qualifiers = "xhdpi")
    public void titleSizeFromTheLayoutIsKeptOnADenseScreen() {
        SettingItem item = new SettingItem(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.setting_text_size, "16sp").build());
        item.onFinishInflate();
        assertEquals(32f, ((TextView) item.findViewById(R.id.tv_text)).getTextSize(), 0.01f);
    }
}
