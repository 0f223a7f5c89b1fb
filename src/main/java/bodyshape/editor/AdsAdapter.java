/*
 * An adapter over a list of AppInfo. Each row gets the app's name and a Glide-loaded icon. A tap
 * runs AppUtils.handleClick and then starts a view intent for the store listing built from the
 * package name.
 */
package bodyshape.editor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bodyshape.breast.slim.editor.bodyeditor.R;

import com.bumptech.glide.Glide;

import java.util.List;

/** The promoted apps: icon and name; a tap opens the app's store page. */
public class AdsAdapter extends RecyclerView.Adapter<AdsAdapter.AppHolder> {
    public Context context;
    /**
     * Read directly by binding and getItemCount, so changes to this list need a notify call to
     * show.
     */
    public List<AppInfo> apps;
    public RecyclerView recyclerView;

    public AdsAdapter(Context context, List<AppInfo> apps, RecyclerView recyclerView) {
        this.context = context;
        this.apps = apps;
        this.recyclerView = recyclerView;
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppHolder(LayoutInflater.from(context).inflate(R.layout.item_magically_ads, parent, false));
    }

    @Override
    public void onBindViewHolder(AppHolder holder, int position) {
        AppInfo app = apps.get(position);
        holder.name.setText(app.getName());
        // Glide loads the icon asynchronously into the recycled view, replacing whatever an
        // earlier row showed there.
        Glide.with(context).load(app.getIcon()).into(holder.icon);
        holder.itemView.setOnClickListener(v -> {
            AppUtils.handleClick(context, v);
            // The package name becomes the id query value of the store details address.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName())));
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Looks up its two views once per holder, so binding only sets their content.
     */
    public static class AppHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public AppHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.imgAppIcon);
            name = view.findViewById(R.id.txtAppName);
        }
    }
}
