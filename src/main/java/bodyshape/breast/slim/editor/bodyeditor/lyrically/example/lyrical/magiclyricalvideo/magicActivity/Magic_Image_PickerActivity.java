/*
 * Runs a two-level picker for choosing exactly eight images. Opening the screen loads all albums
 * through AlbumLoader and shows them in an AlbumFragment. Clicking an album swaps in an
 * ImageGridFragment for that album's images. Tapping grid cells toggles entries in selectedImages,
 * which the horizontal PickedImageAdapter strip displays. Each change repeats the same steps: set
 * the Album's selected flag, refresh the grid, notify the strip, and rewrite the count label. The
 * next button moves on to MagicSwapAndEditActivity only when the count is exactly eight; otherwise
 * it shows PickLimitDialog.
 */
package bodyshape.breast.slim.editor.bodyeditor.lyrically.example.lyrical.magiclyricalvideo.magicActivity;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.editor.PickLimitDialog;
import bodyshape.editor.AlbumFragment;
import bodyshape.editor.AppUtils;
import bodyshape.editor.ImageGridFragment;
import bodyshape.editor.ActivityTransitionHelper;
import bodyshape.editor.AdLoader;
import bodyshape.editor.AlbumAdapter;
import bodyshape.editor.Album;
import bodyshape.editor.AlbumItem;
import bodyshape.editor.AlbumListAdapter;
import bodyshape.editor.PickedImageAdapter;
import bodyshape.editor.AlbumLoader;

import java.util.ArrayList;

public class Magic_Image_PickerActivity extends AppCompatActivity implements View.OnClickListener, PickedImageAdapter.PickedImageListener, AlbumAdapter.OnItemClickListener, AlbumListAdapter.AlbumListListener {
    /**
     * Points at the live instance from onCreate until that same instance is destroyed.
     */
    public static Activity activeActivity = null;
    public ImageGridFragment imageFragment;
    /**
     * Every album loaded in initViews; its entries' selected flags are what the grid refreshes
     * show.
     */
    public ArrayList<Album> allImages;
    public ImageView backButton;
    public ImageView clearButton;
    public AlbumFragment albumFragment;
    /**
     * Images of the album currently opened in the grid; null until an album is clicked.
     */
    public ArrayList<Album> currentImages;
    /**
     * Picked images in pick order, capped at 8 by onImageSelect.
     */
    public ArrayList<Album> selectedImages;
    public TextView titleView;
    public TextView nextButton;
    public TextView nextIcon;
    public TextView selectedCountView;
    public PickedImageAdapter pickedAdapter;
    public RecyclerView pickedRecycler;
    public AlbumLoader albumLoader;

    @Override
    public void onPickedImageRemove(int pos) {
        try {
            // Finds the picked entry in allImages with indexOf, which compares by equals, and
            // clears its flag. If it is missing, indexOf gives -1, get throws, and the catch
            // leaves the selection unchanged.
            allImages.get(allImages.indexOf(selectedImages.get(pos))).setSelected(false);
            imageFragment.refreshImages(currentImages);
            // The entry is removed only after the flag reset and grid refresh succeed, so the
            // count label is rewritten from the new size.
            selectedImages.remove(selectedImages.get(pos));
            pickedAdapter.notifyDataSetChanged();
            selectedCountView.setText("Selected Images : " + selectedImages.size());
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        try {
            // When no album has been opened, imageFragment is null, so the isVisible call throws
            // before the null check runs. The outer NullPointerException handler then finishes the
            // activity just like the first branch.
            if (!imageFragment.isVisible() || imageFragment == null) {
                try {
                    finish();
                    ActivityTransitionHelper.closeTransition(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                try {
                    ((TextView) findViewById(R.id.title)).setText("Gallery");

                    // The album list is put back only if it is not already attached, so a back
                    // press while it is showing adds nothing.
                    if (!albumFragment.isAdded()) {
                        try {

                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.frame_image_picker, albumFragment);
                            transaction.commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        } catch (NullPointerException e) {

           finish();
           ActivityTransitionHelper.closeTransition(this);
        }
    }




    @Override
    public void onImageSelect(int pos) {
        // The size is read once before branching, so the cap check uses the count as it was before
        // this tap.
        int size = selectedImages.size();
        try {
            // At most 8 images can be picked; a picked one can still be unpicked
            if (size == 8) {
                // isImageSelected matches by object identity, so only the same Album instance held
                // in selectedImages counts as picked.
                if (isImageSelected(currentImages.get(pos)).booleanValue()) {
                    try {
                        selectedImages.remove(currentImages.get(pos));
                        currentImages.get(pos).setSelected(false);
                        imageFragment.refreshImages(currentImages);
                        pickedAdapter.notifyDataSetChanged();
                        selectedCountView.setText("Selected Images : " + selectedImages.size());
                        // Scrolls the strip to its last item, the most recent pick.
                        pickedRecycler.smoothScrollToPosition(selectedImages.size() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Select Only 8 Images", Toast.LENGTH_SHORT).show();
                }
            } else if (isImageSelected(currentImages.get(pos)).booleanValue()) {
                try {
                    selectedImages.remove(currentImages.get(pos));
                    currentImages.get(pos).setSelected(false);
                    imageFragment.refreshImages(currentImages);
                    pickedAdapter.notifyDataSetChanged();
                    selectedCountView.setText("Selected Images : " + selectedImages.size());
                    pickedRecycler.smoothScrollToPosition(selectedImages.size() - 1);
                } catch (Exception e3) {

                    e3.printStackTrace();
                }
            } else {
                try {
                    // Adding appends at the end, so the strip keeps pick order. Example: picks A,
                    // B, C give positions 0, 1, 2, and the scroll then targets 2.
                    selectedImages.add(currentImages.get(pos));
                    currentImages.get(pos).setSelected(true);
                    imageFragment.refreshImages(currentImages);
                    pickedAdapter.notifyDataSetChanged();
                    selectedCountView.setText("Selected Images : " + selectedImages.size());
                    pickedRecycler.smoothScrollToPosition(selectedImages.size() - 1);
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }


    @Override
    public void onItemClick(int position) {
        try {
            ((TextView) findViewById(R.id.title)).setText("Pictures");
            // The album's image list is taken from the fragment's own album list at the clicked
            // position, so the position must index that list.
            currentImages = ((AlbumItem) albumFragment.getAlbums().get(position)).getImages();

            // Each album click builds a fresh grid fragment and drops the previous one.
            // currentImages is kept in a field because later toggles and refreshes use it.
            imageFragment = new ImageGridFragment();
            imageFragment.setImages(currentImages);
            imageFragment.setListener(this);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_image_picker, imageFragment);
            transaction.commit();

        } catch (Exception e) {

            try {
                e.printStackTrace();
            } catch (Exception e2) {

                e2.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lyrical_activity_image_picker);

        // Sets FLAG_FULLSCREEN for this window before the banner and views are set up.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Static reference to the current instance, set on every create and cleared on destroy.
        activeActivity = this;
        AdLoader.loadBanner(this, findViewById(R.id.llBanner));
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points here, so a newer instance's reference is not erased.
        if (activeActivity == this) {
            activeActivity = null;
        }
    }

    public final void initViews() {
        // Wires title, back, both next controls and clear to the single onClick handler.
        selectedCountView = findViewById(R.id.tv_count_selected_img);
        nextButton = findViewById(R.id.tv_next);
        titleView = findViewById(R.id.title);
        backButton = findViewById(R.id.img_back);
        nextIcon = findViewById(R.id.iv_next);
        nextIcon.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        nextIcon.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        clearButton = findViewById(R.id.btn_clear);
        clearButton.setOnClickListener(this);
        pickedRecycler = findViewById(R.id.rv_picked_image);
        pickedRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The selection list is created before the strip adapter, which is constructed with it.
        selectedImages = new ArrayList<>();
        pickedAdapter = new PickedImageAdapter(selectedImages, this, this);
        pickedAdapter.setHasStableIds(true);
        pickedRecycler.setAdapter(pickedAdapter);
        ((TextView) findViewById(R.id.title)).setText("Gallery");
        albumLoader = new AlbumLoader(this);
        // Images are loaded here during create, before the album fragment receives them.
        allImages = albumLoader.loadImages();
        albumFragment = new AlbumFragment();
        albumFragment.setListener(this);
        albumFragment.setImages(allImages);
        // The album list is the first fragment in the picker frame; the grid later replaces it in
        // the same container.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_image_picker, albumFragment);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title and the back arrow share one handler. It sets the title to "Pick Album",
            // whereas the system back press sets "Gallery".
            case R.id.title:
            case R.id.img_back:

                try {
                    // Same null behaviour as onBackPressed: a null imageFragment throws here, and
                    // the catch below finishes the activity.
                    if (!imageFragment.isVisible() || imageFragment == null) {
                        finish();
                        ActivityTransitionHelper.closeTransition(this);
                    } else {
                        try {
                            ((TextView) findViewById(R.id.title)).setText("Pick Album");
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.frame_image_picker, albumFragment);
                            transaction.commit();
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                } catch (NullPointerException e) {
                    finish();
                    ActivityTransitionHelper.closeTransition(this);

                }
                break;
            case R.id.iv_next:

            case R.id.tv_next:
                // Zero picks and any count other than 8 both open the same non-cancelable
                // PickLimitDialog. Example: 5 picks show the dialog, and only 8 continue.
                if (selectedImages.size() == 0) {
                    DialogFragment fragment = new PickLimitDialog();
                    fragment.setCancelable(false);
                    fragment.show(getFragmentManager(), "");
                } else if (selectedImages.size() == 8) {
                    try {
                        AppUtils.handleClick(this, v);
                        Intent intent = new Intent(this, MagicSwapAndEditActivity.class);

                        Bundle bundle = new Bundle();
                        // The picked list goes in a Bundle under "IMAGE", and that Bundle is
                        // itself stored under the extra key "IMAGE", so the receiver must unwrap
                        // both.
                        bundle.putParcelableArrayList("IMAGE", this.selectedImages);
                        intent.putExtra("IMAGE", bundle);
                        startActivity(intent);
                        ActivityTransitionHelper.openTransition(this);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                } else {
                    DialogFragment fragment = new PickLimitDialog();
                    fragment.setCancelable(false);
                    fragment.show(getFragmentManager(), "");
                }
                break;
            case R.id.btn_clear:
                for (int i = 0; i < selectedImages.size(); i++) {
                    try {
                        // Resets each picked image's flag in allImages. If one lookup fails, the
                        // method returns at once and the selection list stays as it was.
                        allImages.get(allImages.indexOf(selectedImages.get(i))).setSelected(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // No album has been opened yet when the image grid is missing
                if (imageFragment != null) {
                    imageFragment.refreshImages(currentImages);
                }
                // The list is cleared only after the flags are reset, because the loop reads its
                // entries.
                selectedImages.clear();
                pickedAdapter.notifyDataSetChanged();
                selectedCountView.setText(getString(R.string.selected_0_image_s));

                break;
        }
    }


    /**
     * Scans selectedImages linearly with ==, so an equal but distinct Album is reported as not
     * selected. It returns a boxed Boolean that callers unbox.
     */
    public Boolean isImageSelected(Album data) {
        for (int i = 0; i < this.selectedImages.size(); i++) {
            try {
                if (this.selectedImages.get(i) == data) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
