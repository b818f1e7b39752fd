/*
 * Checks that the manifest declares exactly one service for the job dispatcher's execute action,
 * and that it is MyJobService. Then it creates that service and checks that both job callbacks
 * return false.
 */
package com.norreria.sixth.pushes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.firebase.jobdispatcher.JobParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyJobServiceTest {

    @Test
    public void dispatcherFindsTheServiceAndTheJobEndsAtOnceWithoutRetry() {
        Context app = RuntimeEnvironment.getApplication();
        // Setting the package limits the query to this app's own services.
        Intent execute = new Intent("com.firebase.jobdispatcher.ACTION_EXECUTE").setPackage(app.getPackageName());
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(execute, 0);
        assertEquals(1, services.size());
        assertEquals(MyJobService.class.getName(), services.get(0).serviceInfo.name);

        MyJobService service = Robolectric.buildService(MyJobService.class, execute).create().get();
        // The stub interface has no methods, so an empty anonymous instance is a valid job.
        JobParameters job = new JobParameters() {};
        assertFalse(service.onStartJob(job));
        // In the dispatcher, false from onStartJob means no work is left running, and false from
        // onStopJob means the job is not retried.
        assertFalse(service.onStopJob(job));
    }
}
