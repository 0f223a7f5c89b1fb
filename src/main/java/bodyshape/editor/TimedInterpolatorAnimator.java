/*
 * Sends a listener interpolated progress over a duration from a single-thread scheduled executor.
 * start and cancel each shut down any current executor first. Frame updates and the natural end
 * arrive on the executor thread, not the caller's.
 */
package bodyshape.editor;

import android.os.SystemClock;
import android.view.animation.Interpolator;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TimedInterpolatorAnimator implements TimedAnimator {
    /**
     * 1000/30 rounded gives 33 ms, about 30 frames per second.
     */
    public static final int FRAME_DELAY_MS = Math.round(1000f / 30f);
    public Interpolator interpolator;
    /**
     * The no-op default means callbacks never need a null check; setListener ignores null.
     */
    public TimedAnimatorListener listener = new TimedAnimatorListener() {
        @Override
        public void onAnimationEnd() {

        }

        @Override
        public void onAnimationStart() {

        }

        @Override
        public void onAnimationUpdate(float value) {

        }
    };
    public boolean running;
    public long startTime;
    public long duration;
    public ScheduledExecutorService executor;

    public TimedInterpolatorAnimator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public void cancel() {
        if (executor != null)
            executor.shutdown();
        // Called on the caller's thread once further frames are stopped.
        listener.onAnimationEnd();
    }

    @Override
    public void setListener(TimedAnimatorListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public void start(long duration) {
        // A negative duration falls back to 150 ms; zero is kept.
        this.duration = duration < 0 ? 150 : duration;
        listener.onAnimationStart();
        startTime = SystemClock.uptimeMillis();
        if (executor != null)
            executor.shutdown();
        executor = Executors.newSingleThreadScheduledExecutor();
        // The first frame runs at once, then every 33 ms.
        executor.scheduleAtFixedRate(frameTask, 0L, FRAME_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    // Reports the interpolated progress each frame and stops once the duration has passed.
    public final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            long t = SystemClock.uptimeMillis() - startTime;
            // The test is strictly greater, so a frame landing exactly on the duration still
            // reports progress. With 150 ms, frames near 0, 33 … 132 ms report and the one near
            // 165 ms ends, so the last update may be below 1.
            if (t > duration) {
                running = false;
                listener.onAnimationEnd();
                executor.shutdown();
                return;
            }

            // Progress is the elapsed fraction of the duration. For example, 75 ms into 150 ms
            // gives 0.5. A zero duration reports the end value. Interpolator overshoot above 1 is
            // clamped.
            float x = duration == 0 ? 1f : (float) t / duration;
            float y = Math.min(interpolator.getInterpolation(x), 1f);
            listener.onAnimationUpdate(y);
        }
    };
}
