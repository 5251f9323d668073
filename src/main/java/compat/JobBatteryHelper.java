/*
 * Sets the battery-not-low requirement on a JobScheduler job builder, a constraint available from
 * API 26.
 */
package compat;

import android.app.job.JobInfo;

/**
 * API 26+ battery constraints for JobScheduler.
 */
public final class JobBatteryHelper {

    public static void requireBatteryNotLow(JobInfo.Builder builder, boolean require) {
        builder.setRequiresBatteryNotLow(require);
    }
}
