/*
 * Runs a falling-particle overlay. start adds the view over the whole container and schedules run
 * every 40 ms. Each run spawns a particle every sixth frame unless PreviewState.effectStopped is
 * set, moves every particle down by its speed, advances its sway phase, drops those past the
 * bottom and redraws. onDraw offsets each particle sideways by a sine of up to 20 px and draws the
 * shared effect bitmap, or else a 12 px coloured dot. cancel ends the loop, clears the particles
 * and detaches the view.
 */
package bodyshape.editor;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Particles of {@link PreviewState#effectBitmap} (or dots of the given colours when there is
 * none) falling and swaying over the container, drawn by a view added to it.
 */
public class AnimationEffect extends View implements Runnable {
    private static final long FRAME_MS = 40;

    private final FrameLayout container;
    private final int[] colors;
    private final List<float[]> particles = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    /**
     * Counts runs; the modulo-6 test spawns one particle per 240 ms.
     */
    private int frame;
    private boolean running;

    public AnimationEffect(FrameLayout container, int[] colors) {
        super(container.getContext());
        this.container = container;
        this.colors = colors;
    }

    public AnimationEffect start() {
        if (!running) {
            running = true;
            container.addView(this, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            postDelayed(this, FRAME_MS);
        }
        return this;
    }

    public void cancel() {
        running = false;
        removeCallbacks(this);
        particles.clear();
        container.removeView(this);
    }

    @Override
    public void run() {
        if (!running) {
            return;
        }
        // Kept at least 1 so nextInt does not throw before the view has been laid out.
        int w = Math.max(getWidth(), 1);
        if (!PreviewState.effectStopped && frame++ % 6 == 0) {
            // x, y, speed, sway phase, colour index
            particles.add(new float[]{random.nextInt(w), -40f, 4f + random.nextInt(5),
                    random.nextFloat() * 6f, random.nextInt(Math.max(colors.length, 1))});
        }
        // Walks backwards so that removing index i never skips the particle that shifts into its
        // place.
        for (int i = particles.size() - 1; i >= 0; i--) {
            float[] p = particles.get(i);
            p[1] += p[2];
            p[3] += 0.15f;
            // Particles start 40 px above the top and are dropped 40 px below the bottom, so the
            // removal happens off screen.
            if (p[1] > getHeight() + 40) {
                particles.remove(i);
            }
        }
        invalidate();
        postDelayed(this, FRAME_MS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (float[] p : particles) {
            float x = p[0] + (float) Math.sin(p[3]) * 20f;
            if (PreviewState.effectBitmap != null) {
                canvas.drawBitmap(PreviewState.effectBitmap, x, p[1], null);
            } else if (colors.length > 0) {
                paint.setColor(colors[(int) p[4]]);
                canvas.drawCircle(x, p[1], 12f, paint);
            }
        }
    }
}
