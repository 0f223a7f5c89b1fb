/*
 * Shows one folder's images in a three-column grid and opens the crop screen for a tapped image.
 * Arguments from newInstance carry the folder id, which providePresenter uses, and the action,
 * which is passed on with each tap. The MvpDelegate follows the lifecycle: it is created in
 * onCreate, attached in onStart, detached in onStop, saved with the state and destroyed in
 * onDestroy. Each call to showImages installs a new adapter for the given list.
 */
package bodyshape.breast.slim.editor.bodyeditor.fagments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.breast.slim.editor.bodyeditor.activity.CropPreviewActivity;
import bodyshape.breast.slim.editor.bodyeditor.adapter.ImagesAdapter;
import bodyshape.editor.GalleryImagesPresenter;
import bodyshape.editor.ImageItem;

import com.arellomobile.mvp.MvpDelegate;
import com.arellomobile.mvp.MvpView;

import java.util.List;

/**
 * One folder's images in a grid; a tap opens the image in CropPreviewActivity. Its presenter comes
 * from Moxy (GalleryImagesBinder, through the MvpDelegate).
 */
public class GalleryImagesFragment extends Fragment implements MvpView {

    public GalleryImagesPresenter presenter;
    /**
     * Created with the fragment, so it exists before onCreate forwards the lifecycle to it.
     */
    public final MvpDelegate<GalleryImagesFragment> mvpDelegate = new MvpDelegate<>(this);
    public RecyclerView recyclerView;

    public static GalleryImagesFragment newInstance(String id, String action) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("action", action);
        GalleryImagesFragment fragment = new GalleryImagesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public GalleryImagesPresenter providePresenter() {
        // Reads id from the arguments, so the fragment must be built by newInstance or be given
        // equal arguments.
        return new GalleryImagesPresenter(getContext(), getArguments().getString("id"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mvpDelegate.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_gallery_images, container, false);
        // The adapter is set later, in showImages.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        return recyclerView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attached only after onCreateView has set recyclerView, which showImages needs.
        mvpDelegate.onAttach();
    }

    @Override
    public void onStop() {
        // Detached before super.onStop, mirroring the order in onStart.
        mvpDelegate.onDetach();
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mvpDelegate.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        mvpDelegate.onDestroy();
        super.onDestroy();
    }

    public void showImages(List<ImageItem> images) {
        ImagesAdapter adapter = new ImagesAdapter(images);
        adapter.setImageClickListener(image -> {
            Intent intent = new Intent(getActivity(), CropPreviewActivity.class);
            // Each tap passes the image path and this folder's action to the crop screen as
            // extras.
            intent.putExtra("image path", image.getPath());
            intent.putExtra("action", getArguments().getString("action"));
            startActivity(intent);
        });
        recyclerView.setAdapter(adapter);
    }
}
