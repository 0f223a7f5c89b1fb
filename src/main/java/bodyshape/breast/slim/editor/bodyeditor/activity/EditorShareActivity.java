/*
 * Share screen for a saved image whose file path arrives in the "new_url" intent extra. onCreate
 * binds the views, shows the path and the image, loads a banner, and routes the four share buttons
 * and the back button to one onClick switch. A platform share that returns false shows a
 * not-installed message instead. Leaving depends on My_Collection.shareFlag: when set the screen
 * just finishes and resets the flag, otherwise the task is cleared and MainActivity starts fresh.
 */
package bodyshape.breast.slim.editor.bodyeditor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.editor.AdLoader;
import bodyshape.editor.BaseActivity;
import com.bumptech.glide.Glide;
import bodyshape.editor.ShareHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;

public class EditorShareActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.imageView)
    public ImageView imageView;
    @BindView(R.id.imgBack)
    public ImageView imgBack;
    @BindView(R.id.tvPath)
    public TextView tvPath;
    public LinearLayout adView;
    public String filePath;
    public ShareHelper shareHelper;

    @Override
    public void onBackPressed() {
        // finish() does not return early, so the flag reset below still runs; the flag is cleared
        // only on this path.
        if (My_Collection.shareFlag) {
            finish();
            My_Collection.shareFlag = false;
        } else {
            // finishAffinity closes this activity and those below it in the task that share its
            // affinity, so MainActivity starts as the remaining screen.
            finishAffinity();
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                if (My_Collection.shareFlag) {
                    finish();
                    My_Collection.shareFlag = false;
                } else {
                    finishAffinity();
                    startActivity(new Intent(this, MainActivity.class));
                }
                return;
            case R.id.ivFb:
                if (!this.shareHelper.shareToFacebook(this, this.filePath)) {
                    this.shareHelper.showMessage(this.imageView, getString(R.string.facebook_not_installed));
                    return;
                }
                return;
            case R.id.ivInsta:
                if (!this.shareHelper.shareToInstagram(this, this.filePath)) {
                    this.shareHelper.showMessage(this.imageView, getString(R.string.instagram_not_installed));
                    return;
                }
                return;
            case R.id.ivShare:
                // The generic share passes null as its third argument and shows no message on
                // failure.
                this.shareHelper.share(this, this.filePath, null);
                return;
            case R.id.ivWhats:
                if (!this.shareHelper.shareToWhatsApp(this, this.filePath)) {
                    this.shareHelper.showMessage(this.imageView, getString(R.string.whatsapp_not_installed));
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_editor_share);
        // bind must follow setContentView so the annotated fields can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        this.filePath = getIntent().getStringExtra("new_url");
        this.shareHelper = ShareHelper.getInstance();
        adView = findViewById(R.id.ll_adview);
        AdLoader.loadBanner(this, adView);
        this.tvPath.setText(this.filePath);
        // filePath comes straight from the intent; without the "new_url" extra it is null and new
        // File throws a NullPointerException here.
        Glide.with(this).load(new File(this.filePath)).placeholder(R.color.black_alpha).into(this.imageView);
        // The share and back buttons get listeners here rather than through the binding, which
        // fills only the three annotated fields.
        this.findViewById(R.id.ivInsta).setOnClickListener(this::onClick);
        this.findViewById(R.id.ivFb).setOnClickListener(this::onClick);
        this.findViewById(R.id.ivWhats).setOnClickListener(this::onClick);
        this.findViewById(R.id.ivShare).setOnClickListener(this::onClick);
        this.findViewById(R.id.imgBack).setOnClickListener(this::onClick);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home button reuses the back logic, and the event is still passed to super
            // afterwards.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
