/*
 * Firebase JobDispatcher service whose job logs one message and reports itself finished
 * immediately.
 */
package com.norreria.sixth.pushes;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class MyJobService extends JobService {

    private static final String TAG = "MyJobService";

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Log.d(TAG, "Performing long running task in scheduled job");
        // Returning false tells JobDispatcher no work continues in the background.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false asks JobDispatcher not to retry.
        return false;
    }
}
