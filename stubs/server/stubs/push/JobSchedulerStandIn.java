package stubs.push;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.app.Service;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowJobScheduler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the system's job runner under Robolectric: Robolectric's JobScheduler keeps the job
 * but drops its work items, so this keeps them too, and runWork hands each item's intent to its
 * JobIntentService as the system's job engine does (onHandleWork).
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class JobSchedulerStandIn extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    private static final List<Object[]> work = new ArrayList<>();

    @Override
    @Implementation
    public int enqueue(JobInfo job, JobWorkItem item) {
        synchronized (work) {
            work.add(new Object[] {job, item.getIntent()});
        }
        return super.enqueue(job, item);
    }

    /** Runs the work enqueued so far, in order; returns how many items ran. */
    public static int runWork() throws Exception {
        List<Object[]> due;
        synchronized (work) {
            due = new ArrayList<>(work);
            work.clear();
        }
        Method onHandleWork = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        // Each item gets a newly built service and runs on the calling thread, while the real
        // JobIntentService works through its queue on a background thread of one running service.
        for (Object[] item : due) {
            Class<? extends Service> type =
                    Class.forName(((JobInfo) item[0]).getService().getClassName()).asSubclass(Service.class);
            Service service = Robolectric.buildService(type).create().get();
            onHandleWork.invoke(service, item[1]);
        }
        return due.size();
    }

    @Resetter
    public static void clear() {
        synchronized (work) {
            work.clear();
        }
    }
}
