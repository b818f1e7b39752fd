package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the Firebase job dispatcher's service, which Maven Central doesn't serve: the
 * dispatcher calls the two job callbacks; this stand-in binds nothing.
 */
public abstract class JobService extends Service {
    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public IBinder onBind(Intent intent) {
        // The real one returns a binder.
        return null;
    }
}
