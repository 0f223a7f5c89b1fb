/*
 * Drives six tool-list adapters and a timed animator under Robolectric, checking what rows show,
 * which item is reported on first bind and on a tap, and how the selection mark moves. Every
 * adapter goes through the same helpers: show sets it on a horizontal RecyclerView that becomes
 * the activity's content and lays it out, row fetches a bound holder's view, and tap clicks and
 * then lays out again before any assertion. One shared list collects every listener callback and
 * is cleared between adapters, so each block checks only its own reports.
 */
package bodyshape.breast.slim.editor.bodyeditor.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.breast.slim.editor.bodyeditor.activity.ImageEditorActivity;
import bodyshape.editor.AdjustItem;
import bodyshape.editor.BrushSize;
import bodyshape.editor.BrushSizeDrawable;
import bodyshape.editor.CircleDrawable;
import bodyshape.editor.ColorItem;
import bodyshape.editor.FontItem;
import bodyshape.editor.FrameItem;
import bodyshape.editor.OverlayItem;
import bodyshape.editor.TimedAnimatorListener;
import bodyshape.editor.TimedInterpolatorAnimator;

import com.squareup.picasso.Picasso;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The image editor's tool lists, each on a RecyclerView: rows bound, the tapped row marked and reported. */
@RunWith(RobolectricTestRunner.class)
public class ToolListsTest {
    /**
     * One activity per test instance hosts every list; show replaces its content view each time,
     * so only the latest RecyclerView is attached.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    /**
     * Sink for all listener callbacks: the method references handed to the adapters append here,
     * so the last element is always the most recent report.
     */
    private final List<Object> reported = new ArrayList<>();

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        // Horizontal and not reversed, so adapter position 0 is leftmost; the tests rely on the
        // first rows fitting in the 1080 px pass so that holders exist for them.
        list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
        activity.setContentView(list);
        layout(list);
        return list;
    }

    private void layout(RecyclerView list) {
        // Runs queued main-looper work before measuring, so posted updates are applied before the
        // list is laid out.
        shadowOf(Looper.getMainLooper()).idle();
        // Exact 1080 x 300 specs give the list a fixed size independent of the window; an
        // unmeasured list has zero size and binds no rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
    }

    private View row(RecyclerView list, int position) {
        // When the position has no holder in the current layout, findViewHolderForAdapterPosition
        // returns null and this line throws, which fails the test.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(RecyclerView list, View view) {
        view.performClick();
        // Laying out again after the click applies any rebinding the click caused before the
        // caller inspects rows.
        layout(list);
    }

    @Test
    public void eachToolListBindsItsRowsAndReportsTheTappedOne() {
        List<ColorItem> colors = Arrays.asList(new ColorItem(R.color.colorPrimary), new ColorItem(R.color.colorAccent));
        ColorAdapter colorAdapter = new ColorAdapter(colors);
        colorAdapter.setOnColorSelectedListener(reported::add);
        RecyclerView list = show(colorAdapter);
        // Binding alone reports the first colour exactly once: the selection starts at position 0
        // and is announced before any tap.
        assertEquals(Arrays.asList(colors.get(0)), reported);
        tap(list, row(list, 1));
        assertSame(colors.get(1), reported.get(reported.size() - 1));
        // The selected flag is read from the row's CircleDrawable; after the tap it is set on row
        // 1 and cleared on row 0.
        assertTrue(((CircleDrawable) ((ImageView) row(list, 1)).getDrawable()).selected);
        assertFalse(((CircleDrawable) ((ImageView) row(list, 0)).getDrawable()).selected);

        reported.clear();
        List<BrushSize> sizes = Arrays.asList(new BrushSize(10), new BrushSize(20), new BrushSize(30));
        SizesAdapter sizesAdapter = new SizesAdapter(sizes);
        sizesAdapter.setSizeClickListener(reported::add);
        list = show(sizesAdapter);
        // Unlike the colours, the sizes start with the middle entry (20) selected and reported, so
        // the tap goes to row 2 to move the selection.
        assertEquals(Arrays.asList(sizes.get(1)), reported);
        tap(list, row(list, 2));
        assertSame(sizes.get(2), reported.get(reported.size() - 1));
        assertTrue(((BrushSizeDrawable) ((ImageView) row(list, 2)).getDrawable()).selected);
        assertFalse(((BrushSizeDrawable) ((ImageView) row(list, 1)).getDrawable()).selected);

        reported.clear();
        // Both fonts use the same asset file; only the displayed names differ, and row 1's name
        // text is what gets checked.
        List<FontItem> fonts = Arrays.asList(new FontItem("Mono", "fonts/DejaVuSansMono-Oblique.ttf"),
                new FontItem("Mono 2", "fonts/DejaVuSansMono-Oblique.ttf"));
        FontsAdapter fontsAdapter = new FontsAdapter(fonts);
        fontsAdapter.setOnFontSelectedListener(reported::add);
        list = show(fontsAdapter);
        assertEquals("Mono 2", ((TextView) row(list, 1).findViewById(R.id.tv_fontFamily)).getText().toString());
        assertEquals(Arrays.asList(fonts.get(0)), reported);
        tap(list, row(list, 1));
        assertSame(fonts.get(1), reported.get(reported.size() - 1));

        reported.clear();
        try {
            // Overlay rows load through Picasso's singleton, so one has to exist;
            // setSingletonInstance throws IllegalStateException when one is already set, and that
            // case is tolerated.
            Picasso.setSingletonInstance(new Picasso.Builder(activity).build());
        } catch (IllegalStateException alreadySet) {
            // Picasso was already started (by its provider or an earlier test).
        }
        List<OverlayItem> overlays = Arrays.asList(new OverlayItem("Light", R.drawable.tool_item_checked),
                new OverlayItem("Dust", R.drawable.tool_item_checked));
        OverlaysAdapter overlaysAdapter = new OverlaysAdapter(overlays);
        overlaysAdapter.setOverlayClickListener(reported::add);
        list = show(overlaysAdapter);
        assertEquals("Dust", ((TextView) row(list, 1).findViewById(R.id.tv_overlay_title)).getText().toString());
        assertEquals(Arrays.asList(overlays.get(0)), reported);
        // The click goes to the overlay image inside the row, not the row itself; afterwards only
        // row 1's check mark is VISIBLE and row 0's is GONE.
        tap(list, row(list, 1).findViewById(R.id.iv_overlay));
        assertSame(overlays.get(1), reported.get(reported.size() - 1));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_overlay_checked).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.iv_overlay_checked).getVisibility());

        reported.clear();
        List<FrameItem> frames = Arrays.asList(new FrameItem("None", "file:///frames/none.png"),
                new FrameItem("Gold", "file:///frames/gold.png"));
        FramesAdapter framesAdapter = new FramesAdapter(frames);
        framesAdapter.setFrameSelectListener(reported::add);
        list = show(framesAdapter);
        assertEquals("Gold", ((TextView) row(list, 1).findViewById(R.id.iv_frameTitle)).getText().toString());
        assertEquals(Arrays.asList(frames.get(0)), reported);
        // Frames follow the overlay pattern: the image view is tapped and the check mark moves to
        // the tapped row.
        tap(list, row(list, 1).findViewById(R.id.iv_frameImage));
        assertSame(frames.get(1), reported.get(reported.size() - 1));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_frameChecked).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.iv_frameChecked).getVisibility());

        reported.clear();
        // The adjust adapter works on these static panels of the editor activity, so plain views
        // are assigned before binding; adjustPanel starts GONE so that a change to VISIBLE can be
        // seen.
        ImageEditorActivity.adjustPanel = new View(activity);
        ImageEditorActivity.previewPanel = new View(activity);
        ImageEditorActivity.adjustPanel.setVisibility(View.GONE);
        List<AdjustItem> tools = Arrays.asList(new AdjustItem(R.string.app_name, R.drawable.tool_item_checked),
                new AdjustItem(R.string.font_preview, R.drawable.tool_item_checked));
        AdjustAdapter adjustAdapter = new AdjustAdapter(tools);
        adjustAdapter.setOnAdjustSelectedListener(reported::add);
        list = show(adjustAdapter);
        assertEquals(activity.getString(R.string.font_preview), ((Button) row(list, 1)).getText().toString());
        tap(list, row(list, 1));
        // Nothing is reported on bind here, so the list holds exactly the tapped tool; the same
        // tap shows the adjust panel and hides the preview panel.
        assertEquals(Arrays.asList(tools.get(1)), reported);
        assertEquals(View.VISIBLE, ImageEditorActivity.adjustPanel.getVisibility());
        assertEquals(View.GONE, ImageEditorActivity.previewPanel.getVisibility());
    }

    /** The timed animator can be cancelled before it starts, and a restart ends once. */
    @Test
    public void timedAnimatorCancelsBeforeStartAndARestartEndsOnce() throws Exception {
        TimedInterpolatorAnimator animator = new TimedInterpolatorAnimator(new LinearInterpolator());
        // cancel is called on an animator that was never started; the test only needs this to
        // return without throwing.
        animator.cancel();
        AtomicInteger ends = new AtomicInteger();
        animator.setListener(new TimedAnimatorListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationUpdate(float value) {
            }

            @Override
            public void onAnimationEnd() {
                ends.incrementAndGet();
            }
        });
        // Two back-to-back 100 ms starts; the assertion below requires that only one end callback
        // arrives.
        animator.start(100);
        animator.start(100);
        // Advancing the looper clock by 200 ms covers looper-timed work, and the 300 ms real sleep
        // gives time to any work on other threads before the ends are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Thread.sleep(300);
        assertEquals(1, ends.get());
    }
}
