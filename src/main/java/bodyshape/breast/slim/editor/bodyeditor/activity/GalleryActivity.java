/*
 * Gallery screen that starts with an album list and swaps in an image grid for a chosen album. The
 * "action" intent extra is passed to each image fragment, and the toolbar switches between a close
 * icon with the gallery title for the list and a back icon with the album name for a grid. Only
 * opened albums go on the back stack, so its depth tells onBackPressed which view is showing.
 */
package bodyshape.breast.slim.editor.bodyeditor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.breast.slim.editor.bodyeditor.fagments.GalleryAlbumsFragment;
import bodyshape.breast.slim.editor.bodyeditor.fagments.GalleryImagesFragment;
import bodyshape.editor.AdLoader;
import bodyshape.editor.AlbumInfo;
import bodyshape.editor.ToastListener;
import bodyshape.editor.ToolbarActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

public class GalleryActivity extends ToolbarActivity implements ToastListener {

    public Activity activity;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    public String action;
    public ActionBar actionBar;
    public FragmentManager fragmentManager;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }


    public void openAlbum(AlbumInfo item) {
        mToolbar.setTitle(item.getName());
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_galleryFragment, GalleryImagesFragment.newInstance(item.getId(), action));
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Each opened album adds one back stack entry; the initial album list fragment is added
        // without one.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // A count of 1 means an album grid is on top: super pops it back to the list and the
        // toolbar is restored. Any other count, including 0 on the album list, finishes the
        // activity.
        if (fragmentManager.getBackStackEntryCount() == 1) {
            super.onBackPressed();
            mToolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
            mToolbar.setTitle(R.string.gallery);
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.bind(this);
        this.activity = this;
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mToolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
        }
        this.fragmentManager = getSupportFragmentManager();
        this.action = getIntent().getStringExtra("action");

        AdLoader.loadBanner(this, findViewById(R.id.adContainer));


        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        transaction.add(R.id.fl_galleryFragment, new GalleryAlbumsFragment());
        transaction.commit();
    }
}
