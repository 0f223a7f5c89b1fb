/*
 * JobService base that runs the subclass's runJob on a new thread, then reports the job finished
 * without asking for a reschedule.
 */
package bodyshape.editor;

import android.app.job.JobParameters;
import android.app.job.JobService;

public abstract class JobRunnerService extends JobService {
    public abstract void runJob(JobService jobService, JobParameters params);

    @Override
    public boolean onStartJob(JobParameters params) {
        // Returning false for a job without extras tells the system no work is running.
        if (params.getExtras() == null) {
            return false;
        }
        final JobService service = this;
        new Thread(new Runnable() {
            @Override
            public void run() {
                runJob(service, params);
                jobFinished(params, false);
            }
        }, "OS_JOBSERVICE_BASE").start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks the system to reschedule a job that was stopped early.
        return true;
    }
}
