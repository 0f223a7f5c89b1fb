/*
 * Draws a touch-feedback circle whose fill grows from the center while pressed and shrinks back
 * after release, and switches colors for focus and disabled states. setState chooses colors from
 * those prepared by initColors, then either sets progress directly or calls grow or shrink. grow
 * and shrink record startProgress, shrinking, startTime and animationDuration, then schedule
 * animationRunnable every 16 ms. The runnable feeds the interpolated elapsed fraction to
 * applyProgress, which updates progress and invalidates, so draw repaints at the new radius. These
 * fields are shared between the steps, so grow or shrink must set them before the runnable reads
 * them.
 */
package bodyshape.editor;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * progress runs from 0, where nothing is drawn, to 1, where the ripple fills the circle inscribed
 * in the bounds.
 */
public class ColorRippleDrawable extends StateColorDrawable implements Animatable {
    public int backgroundColor;
    public int disabledColor;
    /**
     * Picks the target for applyProgress: 0 when true, 1 when false.
     */
    public boolean shrinking = false;
    public int fillColor;
    public int focusedColor;
    public int pressedColor;
    public float progress = 0.0f;
    public float startProgress;
    public long startTime;
    public boolean animating = false;
    /**
     * grow and shrink overwrite this on every run, in proportion to the distance still left to
     * travel.
     */
    public int animationDuration = 250;
    public Interpolator interpolator = new AccelerateDecelerateInterpolator();
    /**
     * Until animationDuration has passed, the runnable queues itself 16 ms later and applies the
     * interpolated fraction. After that it clears animating and applies 1, so progress lands
     * exactly on the target even when frames run late or the duration came out as 0.
     */
    public final Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            long currentTime = SystemClock.uptimeMillis();
            long dt = currentTime - ColorRippleDrawable.this.startTime;
            if (dt < ColorRippleDrawable.this.animationDuration) {
                float t = dt;
                ColorRippleDrawable.this.scheduleSelf(ColorRippleDrawable.this.animationRunnable, currentTime + 16);
                ColorRippleDrawable.this.applyProgress(ColorRippleDrawable.this.interpolator.getInterpolation(t / ColorRippleDrawable.this.animationDuration));
                return;
            }
            ColorRippleDrawable.this.unscheduleSelf(ColorRippleDrawable.this.animationRunnable);
            ColorRippleDrawable.this.animating = false;
            ColorRippleDrawable.this.applyProgress(1.0f);
        }
    };
    /**
     * Maps alpha from 0..255 onto 0..256 so that 255 leaves the color unchanged. With 130 the
     * factor becomes 131, and an opaque color gets (255 * 131) >> 8 = 130; RGB is kept.
     */
    public static int applyAlpha(int alpha, int color) {
        alpha += alpha >> 7;
        return Color.argb((Color.alpha(color) * alpha) >> 8, Color.red(color), Color.green(color), Color.blue(color));
    }
    public ColorRippleDrawable(ColorStateList colors) {
        super(colors);
        initColors(colors);
    }

    /**
     * Nothing is drawn while progress is 0. The radius uses integer size / 2.
     */
    @Override
    public void draw(Canvas canvas,Paint paint) {
        Rect bounds = getBounds();
        // For 120x80 bounds, size is 80, so at progress 0.5 the ripple radius is 20 while the
        // background circle keeps radius 40.
        int size = Math.min(bounds.width(), bounds.height());
        //根据按下的进度计算出涟漪的半径
        float radius = (progress) * (size / 2);
        if (progress > 0) {
            //绘制触碰区域背景色
            if (backgroundColor != 0) {
                paint.setColor(backgroundColor);
                paint.setAlpha(scaleAlpha(Color.alpha(backgroundColor)));
                //绘制外边框颜色
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), size / 2, paint);
            }
            if (fillColor != 0) {
                paint.setColor(fillColor);
                paint.setAlpha(modulateAlpha(Color.alpha(fillColor)));
                //绘制涟漪
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, paint);
            }
        }
    }

    public final int scaleAlpha(int alpha) {
        // Multiplies by 100/256, so 255 becomes 99.
        return (alpha * 100) >> 8;
    }

    //状态监听
    @Override
    public boolean setState(int[] stateSet) {
        // The old pressed flag must be read before super.setState replaces the state; it is what
        // tells a release apart from an idle state.
        int[] oldState = getState();
        boolean alreadyPressed = false;
        for (int state : oldState) {
            if (state == android.R.attr.state_pressed) {
                alreadyPressed = true;
            }
        }
        super.setState(stateSet);
        int count = stateSet.length;

        boolean focused = false;
        boolean pressed = false;
        //不含state_enabled时视为禁用状态
        boolean disabled = true;
        for (int index = 0; index < count; index++) {
            int state = stateSet[index];
            if (state == android.R.attr.state_focused) {
                focused = true;
            } else if (state == android.R.attr.state_pressed) {
                pressed = true;
            } else if (state == android.R.attr.state_enabled) {
                disabled = false;
            }
        }
        // Branch order sets priority: disabled, then pressed, then just released, then focused,
        // otherwise cleared.
        if (disabled) {
            unscheduleSelf(animationRunnable);
            animating = false;
            // Disabled shows a fixed half-radius circle in disabledColor, with no animation.
            progress = 0.5f;
            fillColor = disabledColor;
            backgroundColor = 0;
        } else if (pressed) {
            //执行按下的动画效果
            this.fillColor = pressedColor;
            backgroundColor = pressedColor;
            grow();
            // This path skips invalidateSelf; redraws come from applyProgress inside the runnable.
            return true;
        } else if (alreadyPressed) {
            //执行弹起或移动手指后的动画效果
            this.fillColor = pressedColor;
            backgroundColor = pressedColor;
            shrink();
            return true;
        } else if (focused) {
            progress = 1.0f;
            fillColor = focusedColor;
            backgroundColor = 0;
        } else {
            progress = 0.0f;
            fillColor = 0;
            backgroundColor = 0;
        }
        invalidateSelf();
        return true;
    }

    @Override
    public boolean isRunning() {
        return animating;
    }
    //从当前进度收缩到无的效果
    public void shrink() {
        unscheduleSelf(animationRunnable);
        if (progress > 0.0f) {
            this.shrinking = true;
            this.animating = true;
            // The duration set below works out to 250 * progress, so shrinking from 0.6 lasts 150
            // ms.
            this.startProgress = progress;
                /*动画时长按剩余进度比例缩短*/
            animationDuration = (int) (250 *
                    (1f - (progress - 1) / -1f));
            startTime = SystemClock.uptimeMillis();
            scheduleSelf(animationRunnable, startTime + 16);
        }
    }
    //从无到填满绘制区域的效果
    public void grow() {
        unscheduleSelf(animationRunnable);
        if (progress < 1.0f) {
            shrinking = false;
            animating = true;
            // The duration set below works out to 250 * (1 - progress), so growing from 0.4 lasts
            // 150 ms.
            startProgress = progress;
                /*动画时长按剩余进度比例缩短*/
            animationDuration = (int) (250 *
                    (1f - (progress - 0) / 1f));
            startTime = SystemClock.uptimeMillis();
            scheduleSelf(animationRunnable, startTime + 16);
        }
    }
    //颜色状态列表
    public void initColors(ColorStateList colors) {
        // Each color falls back to the default when the list has no matching entry, then has its
        // alpha cut to about half.
        int defaultColor = colors.getDefaultColor();
        focusedColor = colors.getColorForState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused},
                defaultColor);
        pressedColor = colors.getColorForState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed},
                defaultColor);
        disabledColor = colors.getColorForState(new int[]{-android.R.attr.state_enabled}, defaultColor);
        focusedColor = applyAlpha(130, focusedColor);
        pressedColor = applyAlpha(130, pressedColor);
        disabledColor = applyAlpha(130, disabledColor);
    }

    /**
     * Interpolates from startProgress to 0 when shrinking and to 1 otherwise. Starting at 0.4 and
     * growing, time 0.5 gives 0.7.
     */
    public final void applyProgress(float time) {
        progress = startProgress + ((shrinking ? 0.0f : 1.0f) - startProgress) * time;
        invalidateSelf();
    }

    /**
     * start and stop do nothing; isRunning reflects only grow and shrink.
     */
    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
