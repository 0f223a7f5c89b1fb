/*
 * Shows the emoji drawables as a four-column grid built in code with no layout file. A tap passes
 * that drawable's id to the host activity's addEmojiSticker. The fragment tracks its own
 * visibility in a flag that only show and hide set. Both show and hide run a transaction on the
 * activity's support fragment manager, so they need the fragment to be attached.
 */
package bodyshape.editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.breast.slim.editor.bodyeditor.lyrically.example.lyrical.magiclyricalvideo.magicActivity.magicphotoeditoractivity;

/** The photo editor's emoji panel: a grid of emoji; a tap adds that emoji as a sticker. */
public class EmojiFragment extends Fragment {
    /**
     * Grid order follows this array; a cell's position is its index here.
     */
    public static final int[] EMOJIS = {R.drawable.emoji_1, R.drawable.emoji_2, R.drawable.emoji_3,
            R.drawable.emoji_4, R.drawable.emoji_5, R.drawable.emoji_6, R.drawable.emoji_7, R.drawable.emoji_8};
    /**
     * Changed only by show and hide, not by any other transaction that hides or shows this
     * fragment.
     */
    public boolean visible = false;

    public boolean isShown() {
        return visible;
    }

    public void show() {
        visible = true;
        // getActivity returns null once the fragment is detached, and this line then throws.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.show(this);
        transaction.commit();
    }

    public void hide() {
        visible = false;
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.hide(this);
        // Unlike show, hide still commits after the activity has saved its state, where a plain
        // commit would throw.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        // Four columns: eight emoji fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 4));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // 56 dp in pixels, e.g. density 3 gives 168 px per square cell.
                int size = (int) (56 * parent.getResources().getDisplayMetrics().density);
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
                // Final so the click listener can read the holder's current position at tap time.
                final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(imageView) {
                };
                // Set once per holder; the tap looks up the emoji by the holder's position at that
                // moment, so a recycled cell adds the emoji it now shows. The host activity must
                // be magicphotoeditoractivity for the cast to hold.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((magicphotoeditoractivity) getActivity()).addEmojiSticker(EMOJIS[holder.getAdapterPosition()]);
                    }
                });
                return holder;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((ImageView) holder.itemView).setImageResource(EMOJIS[position]);
            }

            @Override
            public int getItemCount() {
                // One cell per entry of EMOJIS.
                return EMOJIS.length;
            }
        });
        return recyclerView;
    }
}
