/*
 * Shows the repository's ads in a three-column grid, or a no-data layout when there are none; the
 * back arrow finishes the activity.
 */
package bodyshape.breast.slim.editor.bodyeditor.magically.magical.video.maker.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.editor.AdsAdapter;
import bodyshape.editor.AdsRepository;

public class magically_HomeAds extends Activity {

    @SuppressLint("SetJavaScriptEnabled")
    public ImageView back;
    @SuppressLint("SetJavaScriptEnabled")
    public RecyclerView adsGrid;
    public LinearLayout llNoData;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.home_magically_ads);
        adsGrid = findViewById(R.id.gvAds);
        llNoData = findViewById(R.id.llNoADdata);
        back = findViewById(R.id.imgBack);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The repository list is fetched twice, once for the emptiness test and once for the
        // adapter, with this activity as context each time. The visibility switches make exactly
        // one of the grid and the no-data layout visible.
        if (AdsRepository.getAds(this).size() != 0) {
            llNoData.setVisibility(View.GONE);
            adsGrid.setVisibility(View.VISIBLE);
            adsGrid.setAdapter(new AdsAdapter(magically_HomeAds.this, AdsRepository.getAds(this), adsGrid));
            // Three columns; the adapter also receives the RecyclerView itself.
            adsGrid.setLayoutManager(new GridLayoutManager(this, 3));
        } else {
            llNoData.setVisibility(View.VISIBLE);
            adsGrid.setVisibility(View.GONE);
        }

    }
}
