/*
 * Checks that the personalisation switch starts on, that each click writes through to DeviceInfo,
 * and that a newly opened screen shows the stored value.
 */
package com.draromex.utillib.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CompoundButton;

import com.draromex.AppTest;
import com.zcwl.xiangqi.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import account.DeviceInfo;

public class GexingActivityTest extends AppTest {

    private CompoundButton openSwitch() {
        GexingActivity activity = Robolectric.buildActivity(GexingActivity.class,
                new Intent(app, GexingActivity.class)).setup().get();
        return activity.findViewById(R.id.switch_personalized);
    }

    @Test
    public void switchShowsAndKeepsThePersonalisedSetting() {
        CompoundButton first = openSwitch();
        assertTrue(first.isChecked());

        // One click turns the switch off and stores the off value at once.
        first.performClick();
        assertFalse(DeviceInfo.isPersonalizedEnabled());
        // opened again, the screen shows what the user set
        assertFalse(openSwitch().isChecked());

        // A third, fresh screen shows off, and one click turns the setting back on.
        openSwitch().performClick();
        assertTrue(DeviceInfo.isPersonalizedEnabled());
    }
}
