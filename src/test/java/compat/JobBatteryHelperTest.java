/*
 * Checks that JobBatteryHelper.requireBatteryNotLow turns the battery-not-low constraint of a
 * JobInfo builder on for true and off again for false.
 */
package compat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.content.ComponentName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JobBatteryHelperTest {
    @Test
    public void requireBatteryNotLowSetsTheConstraint() {
        ComponentName service = new ComponentName("com.valnolix.palavrascruzadas", "Job");
        JobInfo.Builder builder = new JobInfo.Builder(1, service);
        JobBatteryHelper.requireBatteryNotLow(builder, true);
        assertTrue(builder.build().isRequireBatteryNotLow());
        JobBatteryHelper.requireBatteryNotLow(builder, false);
        // Charging is required for the second build because a job with no constraints is rejected
        // when built.
        assertFalse(builder.setRequiresCharging(true).build().isRequireBatteryNotLow());
    }
}
