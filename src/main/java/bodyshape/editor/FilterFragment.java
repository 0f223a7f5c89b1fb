/*
 * Shows a horizontal strip of filter thumbnails and turns each tap into an overlay choice on the
 * host editing activity. onCreate caches the host, and onCreateView inflates the layout; bindViews
 * then builds the overlay group list before wiring the RecyclerView, so the click listener can
 * look up groups later. Tapping position 0 clears the overlay to transparent, and any other
 * position n sets overlayIcons[n] from the selected group. show and hide run fragment transactions
 * on the host's fragment manager and keep the visible flag in step for isFilterShown.
 */
package bodyshape.editor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.breast.slim.editor.bodyeditor.lyrically.example.lyrical.magiclyricalvideo.magicActivity.magicphotoeditoractivity;

import java.util.ArrayList;

public class FilterFragment extends Fragment {
    public Context context;

    public FilterAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Drawables shown as the strip's thumbnails; the adapter receives this array.
     */
    public int[] filterIcons;
    /**
     * Overlay drawables indexed by tapped position. Entry 0 is never read by the click listener,
     * because position 0 takes the transparent branch.
     */
    public int[] overlayIcons;
    public magicphotoeditoractivity activity;
    /**
     * show and hide set this before their transaction runs, so it reflects the request even if the
     * commit throws.
     */
    public boolean visible;

    public ArrayList<FilterGroup> groups;
    public int selectedGroup = 0; // first group is selected by default

    /**
     * Both arrays are filled here rather than in onCreate, so they exist before any view is
     * created.
     */
    public FilterFragment() {
        filterIcons = new int[]{
                R.drawable.ic_img_filter_1,
                R.drawable.ic_img_filter_2,
                R.drawable.ic_img_filter_3,
                R.drawable.ic_img_filter_4,
                R.drawable.ic_img_filter_5,
                R.drawable.ic_img_filter_6,
                R.drawable.ic_img_filter_7,
                R.drawable.ic_img_filter_8,
                R.drawable.ic_img_filter_9,
                R.drawable.ic_img_filter_10,
                R.drawable.ic_img_filter_11,
                R.drawable.ic_img_filter_12,
                R.drawable.ic_img_filter_13,
                R.drawable.ic_img_filter_14,
                R.drawable.ic_img_filter_15
        };

        overlayIcons = new int[]{
                R.drawable.icon_none,
                R.drawable.overly1,
                R.drawable.overly2,
                R.drawable.overly3,
                R.drawable.overly4,
                R.drawable.overly5,
                R.drawable.overly6,
                R.drawable.overly7,
                R.drawable.overly8,
                R.drawable.overly9,
                R.drawable.overly10,
                R.drawable.overly11,
                R.drawable.overly12,
                R.drawable.overly13,
                R.drawable.overly14,
                R.drawable.overly15,
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.lyrical_fragment_filter_florance, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        context = getActivity();
        // This is the same object as context; the cast throws ClassCastException if the fragment
        // is hosted by any other activity.
        activity = ((magicphotoeditoractivity) getActivity());
    }

    public final void bindViews(View v) {
        recyclerView = v.findViewById(R.id.recyclerView_filter);
        // Groups are built first so the click listener created in setupRecycler has a list to
        // index.
        setupGroups();
        setupRecycler();
    }

    public final void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapter = new FilterAdapter(context, filterIcons, new FilterItemClickListener());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public final void setupGroups() {
        groups = new ArrayList<FilterGroup>();
        // This is the only group, so selectedGroup 0 always points here; the thumbnail argument is
        // not stored.
        groups.add(new FilterGroup(R.drawable.overlay_thumb2, overlayIcons));
    }

    public static class FilterGroup {
        public int[] icons;

        public FilterGroup(int thumbnail, int[] icons) {
            this.icons = icons;
        }
    }

    public void show() {

        try {
            visible = true;
            // commit throws IllegalStateException once the host has saved its state; the catch
            // only prints it and leaves visible true.
            FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.show(this);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hide() {
        try {
            visible = false;
            FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            transaction.hide(this);
            // Allowing state loss lets hiding go through even after the host has saved its state.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isFilterShown() {
        return visible;
    }

    public class FilterItemClickListener implements FilterAdapter.OnItemClickListener {


        public FilterItemClickListener() {
        }

        @Override
        public void onItemClick(int position) {
            // Example: tapping position 3 sets overlayIcons[3]. An index past the end of the array
            // throws ArrayIndexOutOfBoundsException, which is caught and only printed.
            if (position>0) {
                try {
                    activity.setOverlayImage(groups.get(selectedGroup).icons[position]);
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }else {
                // A transparent color resource clears any earlier overlay.
                activity.setOverlayImage(android.R.color.transparent);
            }

        }


    }
}
