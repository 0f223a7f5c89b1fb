/*
 * Lists images from one folder and videos from two other folders, read from MediaStore, in three
 * two-column grids, and lets the user open or delete each item. Each grid has its own loader. A
 * tab click starts or reuses that loader, onCreateLoader builds a query that matches on file path,
 * and onLoadFinished copies the cursor rows into a VideoItem list and attaches an adapter. The
 * image adapter reads the activity's bodyItems field, while the two video adapters keep their own
 * list reference. All three grids share one no-data text, and a delete removes the file, then the
 * list entry, then the matching MediaStore row.
 */
package bodyshape.breast.slim.editor.bodyeditor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.breast.slim.editor.bodyeditor.magically.magical.video.maker.activity.Activity_videoviewfinalResult;
import bodyshape.editor.AppUtils;
import bodyshape.editor.BaseActivity;
import com.bumptech.glide.Glide;
import bodyshape.editor.StoragePaths;
import bodyshape.editor.VideoItem;

import java.io.File;
import java.util.ArrayList;

/**
 * The activity is the callback for all three loaders. The id passed to initLoader picks the branch
 * taken in both onCreateLoader and onLoadFinished.
 */
public class My_Collection extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Assigned in onCreate. The loaders, ImageAdapter and the click sounds use it, so it is null
     * until onCreate has run.
     */
    public Context context;
    /**
     * One list per grid, created in the constructor so none is null before the first load
     * finishes. onLoadFinished replaces a list with a new one on each load rather than clearing
     * the old one.
     */
    public ArrayList<VideoItem> bodyItems,lyricalItems,magicItems;
    /**
     * Static, so it outlives this activity instance. shareImage sets it to true, and nothing in
     * this class sets it back to false.
     */
    public static boolean shareFlag=false;
    /**
     * Kept so that a later empty lyrical load can hand this adapter the new empty list. It is null
     * until the first non-empty lyrical load.
     */
    public VideoAdapter lyricalAdapter;
    /**
     * Kept so that a later empty magic load can reach it. It is null until the first non-empty
     * magic load.
     */
    public MagicVideoAdapter magicAdapter;
    public LinearLayout llBody, llMagic;
    /**
     * Shared by all three grids. Whichever load or delete last found an empty list decides whether
     * it shows, whatever grid is visible at the time.
     */
    public TextView txtNoData;
    public ImageView imgBack;
    public LinearLayout llLyrical;
    public RecyclerView rvBody, rvMagic, rvLyrical;

    public My_Collection() {
        bodyItems = new ArrayList<>();
        lyricalItems = new ArrayList<>();
        magicItems = new ArrayList<>();
    }
    /**
     * Binds the views and wires the back and tab handlers. It starts the image loader at once, so
     * the image grid fills without a tap.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my__collection);
        context = this;
        llBody=findViewById(R.id.ll_body);
        llMagic=findViewById(R.id.ll_magic);
        txtNoData=findViewById(R.id.txtNoData);
        imgBack=findViewById(R.id.img_back);
        llLyrical=findViewById(R.id.ll_lyrical);
        rvBody=findViewById(R.id.rv_body);
        rvMagic=findViewById(R.id.rv_magic);
        rvLyrical=findViewById(R.id.rv_lyrical);


        // Tapping the no-data text leaves the screen. Unlike the back arrow, it plays no click
        // sound.
        txtNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.playClickSound(context,view);
                finish();
            }
        });
        // Loader ids: 0 = body images, 1 = magic videos, 2 = lyrical videos
        Bundle args = new Bundle();
        // The bundle key must match the one onCreateLoader reads for the same id: "folderpath" for
        // 0, "folderpath1" for 1 and "folderpath2" for 2. A mismatched key gives a null path, and
        // string concatenation then turns the pattern into "%null%".
        args.putString("folderpath", StoragePaths.imageFolder);
        // initLoader creates a loader only when none exists for this id. Otherwise it reuses the
        // existing one, ignores the new args and, if data is already loaded, passes it to
        // onLoadFinished again.
        getSupportLoaderManager().initLoader(0, args, this);

        llBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.playClickSound(context,view);
                Bundle args = new Bundle();
                args.putString("folderpath", StoragePaths.imageFolder);
                // After the first load, a tap here reaches the existing loader 0, so the query is
                // not rebuilt; the loaded cursor is handed back and bodyItems is rebuilt from it.
                getSupportLoaderManager().initLoader(0, args, My_Collection.this);
                // Each tab shows its own grid and hides the other two. txtNoData is not touched
                // here, so it keeps the state the previous load left until this loader's result
                // arrives.
                rvBody.setVisibility(View.VISIBLE);
                rvMagic.setVisibility(View.GONE);
                rvLyrical.setVisibility(View.GONE);
            }
        });
        llLyrical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.playClickSound(context,view);
                Bundle args = new Bundle();
                args.putString("folderpath2", StoragePaths.videoFolder);
                getSupportLoaderManager().initLoader(2, args, My_Collection.this);
                rvBody.setVisibility(View.GONE);
                rvMagic.setVisibility(View.GONE);
                rvLyrical.setVisibility(View.VISIBLE);
            }
        });
        llMagic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.playClickSound(context,view);
                Bundle args = new Bundle();
                // The magic folder is held as a File, so its absolute path is the text the LIKE
                // pattern matches against.
                args.putString("folderpath1", AppUtils.appFolder.getAbsolutePath());
                getSupportLoaderManager().initLoader(1, args, My_Collection.this);
                rvBody.setVisibility(View.GONE);
                rvMagic.setVisibility(View.VISIBLE);
                rvLyrical.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Builds one CursorLoader per id, each keeping only the rows whose file path contains the
     * folder path. Any id other than 0, 1 or 2 returns null.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
        String sortOrder;
        String folderPath;


        if (loaderId == 0) {
            folderPath = args.getString("folderpath");
            String[] projection = {
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DATE_TAKEN
            };
            // Images come back oldest-added first. Both video queries pass a null sort order and
            // take the provider's default order.
            sortOrder = MediaStore.Images.Media.DATE_ADDED + " ASC";
            // Wrapping the folder in % on both sides matches it anywhere in _data. For example,
            // "/sdcard/Body" matches "/sdcard/Body/a.jpg", "/sdcard/Body/sub/c.jpg" and
            // "/sdcard/Body2/b.jpg".
            String selectedFolder = "%" + folderPath + "%";
            // getContentUri("external") is the same external images table that ImageAdapter later
            // deletes rows from through EXTERNAL_CONTENT_URI.
            return new CursorLoader(
                    context,
                    MediaStore.Images.Media.getContentUri("external"),
                    projection,
                    "_data like ? ",
                    new String[]{selectedFolder}, sortOrder

            );
        }
        // Loaders 1 and 2 run the same video query and differ only in the bundle key and the
        // folder they read.
        if (loaderId == 1) {
            folderPath = args.getString("folderpath1");
            // DURATION is in the video projections and not the image one because onLoadFinished
            // reads it only for video rows. getColumnIndexOrThrow throws for any column left out
            // of the projection.
            String[] projection = {
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.DATE_TAKEN
            };
            String selectedFolder = "%" + folderPath+ "%";
            return new CursorLoader(
                    this,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    "_data like ? ",
                    new String[]{selectedFolder}, null

            );
        }
        if (loaderId == 2) {
            folderPath = args.getString("folderpath2");
            String[] projection = {
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.DATE_TAKEN
            };
            String selectedFolder = "%" + folderPath+ "%";
            return new CursorLoader(
                    this,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    "_data like ? ",
                    new String[]{selectedFolder}, null

            );
        }
        return null;
    }
    /**
     * Turns milliseconds into minutes:seconds, with seconds padded to two digits and minutes
     * unpadded. For example, 125000 ms becomes 125 s and shows as "2:05", and 3723000 ms shows as
     * "62:03".
     */
    public final String formatDuration(long ms) {

        String minutes;
        String seconds;
        // Integer division drops the leftover milliseconds, so 59999 ms shows as "0:59".
        long secondsLong = ms / 1000;
        long minutesLong = secondsLong / 60;
        secondsLong %= 60;

        seconds = Long.toString(secondsLong);
        // After % 60, a non-negative value has one or two digits. Two digits are kept as they are,
        // and a single digit gets a leading zero, so 7 becomes "07".
        if (seconds.length() >= 2) {
            seconds = seconds.substring(0, 2);
        } else {
            seconds = "0" + seconds;
        }

        minutes = Long.toString(minutesLong);
        // Minutes are never folded into hours.
        return minutes + ":" + seconds;
    }
    /** A MediaStore column holding milliseconds as text; a null column gives the fallback. */
    public static long millis(String value, long fallback) {
        // Long.parseLong throws NumberFormatException for text that is not a whole number. Neither
        // this method nor the bind sites that call it catch that exception.
        return value == null ? fallback : Long.parseLong(value);
    }

    /**
     * Each branch rebuilds its list from the cursor. It then either shows the no-data text and
     * returns, or hides the text and attaches a fresh adapter with a new two-column grid.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor data) {
        if (cursorLoader.getId() == 0) {
            // ImageAdapter reads this field directly, so a new list here is what the body grid
            // sees on its next bind.
            bodyItems = new ArrayList<>();
            // The count check stops moveToFirst and the loop from reading an empty cursor. A
            // do/while is used because moveToFirst already sits on the first row.
            if (data.getCount() >= 1) {
                data.moveToFirst();
                do {

                    VideoItem movieItem = new VideoItem();

                    // DATE_TAKEN is kept as text. The adapters parse it as milliseconds when
                    // binding and fall back to the file's last-modified time when it is null.
                    movieItem.dateTaken = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN));

                    // The display name is the last path segment, so "/sdcard/Body/img_1.jpg" gives
                    // "img_1.jpg".
                    movieItem.name = (new File(data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)))).getName();


                    movieItem.path = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    bodyItems.add(movieItem);
                } while (data.moveToNext());

            }

            // On an empty result the no-data text is shown and the method returns before setting
            // an adapter. The grid keeps the adapter it had before, told that bodyItems is now
            // empty. Tapping that text closes the activity.
            if (bodyItems.size() == 0) {
                txtNoData.setVisibility(View.VISIBLE);
                if (rvBody.getAdapter() != null) {
                    rvBody.getAdapter().notifyDataSetChanged();
                }

                return;
            } else {
                txtNoData.setVisibility(View.GONE);
            }
            // A new ImageAdapter is made on each non-empty load. It has no list of its own and
            // reads bodyItems on every bind.
            rvBody.setAdapter(new ImageAdapter());
            rvBody.setLayoutManager(new GridLayoutManager(context, 2));

        } else if (cursorLoader.getId() == 1) {
            // Same steps as the image branch, with the extra DURATION column and an adapter that
            // keeps a list reference.
            magicItems = new ArrayList<>();
            if (data.getCount() >= 1) {
                data.moveToFirst();
                do {

                    VideoItem movieItem = new VideoItem();

                    // Duration is stored as text in milliseconds and parsed (a null column as 0)
                    // when bound. It is only read for the two video lists.
                    movieItem.duration = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));
                    movieItem.dateTaken = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_TAKEN));
                    movieItem.name = (new File(data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)))).getName();
                    movieItem.path = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    magicItems.add(movieItem);
                } while (data.moveToNext());

            }
            if (magicItems.size() == 0) {
                txtNoData.setVisibility(View.VISIBLE);
                // This adapter holds its own list reference, so it must be given the new empty
                // list before notifyDataSetChanged. Otherwise it keeps counting and binding the
                // old items.
                if (magicAdapter != null) {
                    magicAdapter.items = magicItems;
                    magicAdapter.notifyDataSetChanged();
                }

                return;
            } else {
                txtNoData.setVisibility(View.GONE);
            }

            // A new adapter replaces the old one on each non-empty load. It is stored so that a
            // later empty load can reach it.
            magicAdapter = new MagicVideoAdapter(this, magicItems);

            rvMagic.setAdapter(magicAdapter);

            rvMagic.setLayoutManager(new GridLayoutManager(context, 2));

        } else if (cursorLoader.getId() == 2) {
            // Same steps as the magic branch, for loader 2 and the lyrical grid.
            lyricalItems = new ArrayList<>();
            if (data.getCount() >= 1) {
                data.moveToFirst();
                do {

                    VideoItem movieItem = new VideoItem();
                    movieItem.duration = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));
                    movieItem.dateTaken = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_TAKEN));
                    movieItem.name = (new File(data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)))).getName();
                    movieItem.path = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    lyricalItems.add(movieItem);
                } while (data.moveToNext());

            }
            if (lyricalItems.size() == 0) {
                txtNoData.setVisibility(View.VISIBLE);
                if (lyricalAdapter != null) {
                    lyricalAdapter.items = lyricalItems;
                    lyricalAdapter.notifyDataSetChanged();
                }

                return;
            } else {
                txtNoData.setVisibility(View.GONE);
            }
            lyricalAdapter = new VideoAdapter(this, lyricalItems);
            rvLyrical.setAdapter(lyricalAdapter);
            rvLyrical.setLayoutManager(new GridLayoutManager(context, 2));
        }

    }

    /**
     * onLoadFinished copies every value out of the cursor into VideoItems, so no cursor reference
     * remains here to drop.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {

    }

    /**
     * Grid adapter for the lyrical videos. It shows a thumbnail, name, date and duration, opens
     * the player on tap and deletes through a confirm dialog. MagicVideoAdapter has the same code.
     */
    public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * When built in onLoadFinished, this is the same object as lyricalItems, so removing an
         * item here also removes it from that field until the next load replaces it.
         */
        public ArrayList<VideoItem> items;
        /**
         * The most recently built delete dialog. Each showDeleteDialog call overwrites it, and the
         * dialog's button listeners read this field when clicked.
         */
        public AlertDialog dialog;
        public Activity activity;
        /**
         * Set by the item click just before playVideo, which reads it to find the path.
         */
        public int selectedPosition;

        public VideoAdapter(Activity activity, ArrayList<VideoItem> items) {
            this.items = items;
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The date is DATE_TAKEN in milliseconds or, when that is null, the file's
            // last-modified time; a missing file gives 0, which formats as the epoch date. A null
            // duration shows as "0:00".
            Glide.with((Context) activity).load(items.get(position).path).into(((VideoHolder) holder).imgVideo);
            ((VideoHolder) holder).imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.playClickSound(activity,view);
                    // position is fixed when the row is bound. After a delete,
                    // notifyDataSetChanged rebinds every row, so each captured index matches the
                    // shorter list again.
                    showDeleteDialog(position);
                }
            });
            ((VideoHolder) holder).txtName.setText(items.get(position).name);
            ((VideoHolder) holder).txtDate.setText(java.text.DateFormat.getDateInstance().format(millis(items.get(position).dateTaken, new File(items.get(position).path).lastModified())));
            ((VideoHolder) holder).txtDuration.setText(formatDuration(millis(items.get(position).duration, 0)));
           ((VideoHolder) holder).viewItems.setOnClickListener(view -> {
                // The click sound is played on the whole item view rather than on the tapped
                // child.
                AppUtils.playClickSound(activity,((VideoHolder) holder).itemView);
                selectedPosition = position;
                playVideo();
            });
        }

        /**
         * All three adapters inflate album_magically_item. Only ImageHolder hides parts of it.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.album_magically_item, parent, false);
            return new VideoHolder(view);
        }

        public class VideoHolder extends RecyclerView.ViewHolder {
            public ImageView imgVideo, imgDelete;
            public TextView txtDate, txtName, txtDuration;
            public View viewItems;

            public VideoHolder(View itemView) {
                super(itemView);
                imgDelete = itemView.findViewById(R.id.img_delete);
                viewItems = itemView.findViewById(R.id.viewItems);
                imgVideo = itemView.findViewById(R.id.imgVideos);
                txtDuration = itemView.findViewById(R.id.txtDuration);
                txtName = itemView.findViewById(R.id.txtName);
                txtDate = itemView.findViewById(R.id.txtDate);
            }
        }

        /**
         * Starts the player with the file path in EXTRA_TEXT and a "classname" extra. CLEAR_TOP
         * finishes any activities above an existing player instance in its task.
         */
        public void playVideo() {
            Intent intent = new Intent(activity,  Activity_videoviewfinalResult.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(Intent.EXTRA_TEXT, items.get(selectedPosition).path);
            intent.putExtra("classname", "class");
            activity.startActivity(intent);
        }

        /**
         * Builds and shows a confirm dialog for the item at position. It cannot be closed by back
         * or by an outside tap, so it closes only through its two buttons.
         */
        public void showDeleteDialog(int position) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = activity.getLayoutInflater();
            // Inflated with a null parent because the dialog supplies its own container.
            View dialogView = inflater.inflate(R.layout.dialog_magically_back, null);
            builder.setView(dialogView);
            ImageView img = dialogView.findViewById(R.id.imgBack);
            TextView txtName = dialogView.findViewById(R.id.txtVideoName);
            TextView txtType = dialogView.findViewById(R.id.txtProgress);
            TextView txtNo = dialogView.findViewById(R.id.txtCancel);
            TextView txtYes = dialogView.findViewById(R.id.txtyes);
            txtType.setText("Are you sure you want to delete this video?");
            txtName.setText("Delete");
            img.setImageResource(R.drawable.ic_deletes);

            txtNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.playClickSound(activity,v);
                    dialog.dismiss();
                }
            });
            txtYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.playClickSound(activity,view);
                    // The file path is read from the list at click time, using the position
                    // captured when the dialog opened.
                    File file = new File(items.get(position).path);
                    // If the file is already gone or cannot be deleted, nothing is removed and the
                    // dialog stays open.
                    if (file.exists() && file.delete()) {


                        // The list entry is removed only after the file is gone. Every row is then
                        // rebound so each row's click handlers use its new index.
                        items.remove(position);
                        notifyDataSetChanged();

                        // The matching MediaStore row is removed by exact path, so a later run of
                        // the video query no longer returns it. The delete count is ignored.
                        ContentResolver contentResolver = activity.getContentResolver();
                        String selection = MediaStore.Video.Media.DATA + "=?";
                        String[] selectionArgs = {file.getAbsolutePath()};
                        contentResolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
                        Toast.makeText(activity, "Video Deleted Successfully", Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    // When the last item is gone, the shared no-data text is shown. The adapter
                    // keeps its empty list.
                    if (items.size() == 0) {
                        if(txtNoData!=null) {
                            txtNoData.setVisibility(View.VISIBLE);
                        }

                    }
                    }
                }
            });
            // The dialog field is assigned before show, so it is set by the time either button can
            // be clicked.
            dialog = builder.create();
            // A transparent window background removes the default dialog window background, so
            // only the inflated layout is drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Adapter for the magic grid, with the same code as VideoAdapter. Its list is magicItems as
     * passed in by onLoadFinished.
     */
    public class MagicVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * When built in onLoadFinished, this is the same object as magicItems, so deletes here
         * shrink that field too.
         */
        public ArrayList<VideoItem> items;
        public AlertDialog dialog;
        public Activity activity;
        public int selectedPosition;

        public MagicVideoAdapter(Activity activity, ArrayList<VideoItem> items) {
            this.items = items;
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Glide.with((Context) activity).load(items.get(position).path).into(((MagicVideoHolder) holder).imgVideo);
            ((MagicVideoHolder) holder).imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.playClickSound(activity,view);
                    // As in VideoAdapter, the index is fixed at bind time and refreshed by the
                    // full rebind after each delete.
                    showDeleteDialog(position);
                }
            });
            ((MagicVideoHolder) holder).txtName.setText(items.get(position).name);
            ((MagicVideoHolder) holder).txtDate.setText(java.text.DateFormat.getDateInstance().format(millis(items.get(position).dateTaken, new File(items.get(position).path).lastModified())));
            ((MagicVideoHolder) holder).txtDuration.setText(formatDuration(millis(items.get(position).duration, 0)));
            ((MagicVideoHolder) holder).viewItems.setOnClickListener(view -> {
                AppUtils.playClickSound(activity,((MagicVideoHolder) holder).itemView);
                // Read by playVideo right after, so the player gets the tapped item's path.
                selectedPosition = position;
                playVideo();
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.album_magically_item, parent, false);
            return new MagicVideoHolder(view);
        }

        public class MagicVideoHolder extends RecyclerView.ViewHolder {
            public ImageView imgVideo, imgDelete;
            public TextView txtDate, txtName, txtDuration;
            public View viewItems;

            public MagicVideoHolder(View itemView) {
                super(itemView);
                imgDelete = itemView.findViewById(R.id.img_delete);
                viewItems = itemView.findViewById(R.id.viewItems);
                imgVideo = itemView.findViewById(R.id.imgVideos);
                txtDuration = itemView.findViewById(R.id.txtDuration);
                txtName = itemView.findViewById(R.id.txtName);
                txtDate = itemView.findViewById(R.id.txtDate);
            }
        }

        public void playVideo() {
            Intent intent = new Intent(activity,  Activity_videoviewfinalResult.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The path reaches the player under Intent.EXTRA_TEXT, the same key VideoAdapter uses.
            intent.putExtra(Intent.EXTRA_TEXT, items.get(selectedPosition).path);
            intent.putExtra("classname", "class");
            activity.startActivity(intent);
        }

        /**
         * Same flow as VideoAdapter's delete: the dialog closes only through its buttons, and
         * nothing happens if the file is already missing or cannot be deleted.
         */
        public void showDeleteDialog(int position) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = activity.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_magically_back, null);
            builder.setView(dialogView);
            ImageView img = dialogView.findViewById(R.id.imgBack);
            TextView txtName = dialogView.findViewById(R.id.txtVideoName);
            TextView txtType = dialogView.findViewById(R.id.txtProgress);
            TextView txtNo = dialogView.findViewById(R.id.txtCancel);
            TextView txtYes = dialogView.findViewById(R.id.txtyes);
            txtType.setText("Are you sure you want to delete this video?");
            txtName.setText("Delete");
            img.setImageResource(R.drawable.ic_deletes);

            txtNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.playClickSound(activity,v);
                    dialog.dismiss();
                }
            });
            txtYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.playClickSound(activity,view);
                    File file = new File(items.get(position).path);
                    if (file.exists() && file.delete()) {


                        // The entry leaves the list only once the file delete has succeeded. The
                        // MediaStore row follows after that.
                        items.remove(position);
                        notifyDataSetChanged();

                        ContentResolver contentResolver = activity.getContentResolver();
                        String selection = MediaStore.Video.Media.DATA + "=?";
                        String[] selectionArgs = {file.getAbsolutePath()};
                        contentResolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
                        Toast.makeText(activity, "Video Deleted Successfully", Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                        if (items.size() == 0) {
                            if(txtNoData!=null) {
                                txtNoData.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });
            dialog = builder.create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Image grid adapter with no list field of its own. Every count and bind reads the activity's
     * bodyItems, so replacing that field in onLoadFinished changes what it shows. Tapping an item
     * opens the share screen instead of a player.
     */
    public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {
        /**
         * Same rule as the video adapters: the latest dialog built, read by its own button
         * listeners.
         */
        public AlertDialog dialog;

        public ImageAdapter() {
        }

        @Override
        public void onBindViewHolder(final ImageHolder holder, final int position) {

            Glide.with(context).load(bodyItems.get(position).path).into(holder.imgVideo);

            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    AppUtils.playClickSound(context,v);
                    showDeleteDialog(position);
                }
            });
            holder.txtName.setText(bodyItems.get(position).name);
            holder.txtDuration.setVisibility(View.GONE);
            // Same date rule as the video adapters: DATE_TAKEN as milliseconds, or else the file's
            // last-modified time.
            holder.txtDate.setText(java.text.DateFormat.getDateInstance().format(millis(bodyItems.get(position).dateTaken, new File(bodyItems.get(position).path).lastModified())));
            // Tapping an image opens it for sharing; images have no player here.
            holder.viewItems.setOnClickListener(view -> {
                AppUtils.playClickSound(context,holder.itemView);
                shareImage(position);
            });

        }

        @Override
        public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_magically_item, parent, false);
            return new ImageHolder(view);
        }

        @Override
        public int getItemCount() {
            // Reads the field on each call, so a count taken after onLoadFinished reflects the
            // newest list.
            return bodyItems.size();
        }

        public class ImageHolder extends RecyclerView.ViewHolder  {

            public ImageView imgVideo, imgDelete;
            public TextView txtDate, txtName, txtDuration,txtExtra;
            public ImageButton btnPlay;
            public View viewItems;
            public ImageHolder(View itemView) {
                super(itemView);
                imgDelete = itemView.findViewById(R.id.img_delete);
                viewItems = itemView.findViewById(R.id.viewItems);
                imgVideo = itemView.findViewById(R.id.imgVideos);
                txtDuration = itemView.findViewById(R.id.txtDuration);
                txtName = itemView.findViewById(R.id.txtName);
                txtDate = itemView.findViewById(R.id.txtDate);
                btnPlay = itemView.findViewById(R.id.ibPLayVideo);
                txtExtra = itemView.findViewById(R.id.extra);
                // Image rows hide the extra text, duration and play button once, when the holder
                // is built. These holders are only created by this adapter, so the parts stay
                // hidden when rows are reused.
                txtExtra.setVisibility(View.GONE);
                txtDuration.setVisibility(View.GONE);
                btnPlay.setVisibility(View.GONE);

            }

        }

        /**
         * Opens EditorShareActivity with the image path under "new_url". shareFlag is set before
         * startActivity, so it is already true when that activity starts.
         */
        public void shareImage(int position) {
            Intent intent = new Intent(context, EditorShareActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            shareFlag=true;
            intent.putExtra("new_url", bodyItems.get(position).path);
            intent.putExtra("classname", "class");
            startActivity(intent);
        }

        /**
         * Same flow as the video delete dialogs, but it works on bodyItems and the images table.
         */
        public void showDeleteDialog(int position) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_magically_back, null);
            builder.setView(dialogView);
            ImageView img = dialogView.findViewById(R.id.imgBack);
            TextView txtName = dialogView.findViewById(R.id.txtVideoName);
            TextView txtType = dialogView.findViewById(R.id.txtProgress);
            TextView txtNo = dialogView.findViewById(R.id.txtCancel);
            TextView txtYes = dialogView.findViewById(R.id.txtyes);
            txtType.setText("Are you sure you want to delete this photo?");
            txtName.setText("Delete");
            img.setImageResource(R.drawable.ic_deletes);

            txtNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.playClickSound(context,v);
                    dialog.dismiss();
                }
            });
            txtYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.playClickSound(context,view);
                    File file = new File(bodyItems.get(position).path);
                    if (file.exists() && file.delete()) {
                        // Removing from bodyItems is what shrinks this grid, because getItemCount
                        // reads that field.
                        bodyItems.remove(position);

                        notifyDataSetChanged();

                        // These entries come from the images table, so remove them there
                        ContentResolver contentResolver = getContentResolver();
                        String selection = MediaStore.Images.Media.DATA + "=?";
                        String[] selectionArgs = {file.getAbsolutePath()};
                        contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
                        Toast.makeText(context, "Photo Deleted Successfully", Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                        // The same shared no-data text as the video grids is shown once the last
                        // photo is gone.
                        if (bodyItems.size() == 0) {
                          if(txtNoData!=null) {
                              txtNoData.setVisibility(View.VISIBLE);
                          }

                        }
                    }
                }
            });
            dialog = builder.create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

        }

    }
}
