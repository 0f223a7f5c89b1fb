/*
 * Keeps one record per RecyclerView view holder, holding OR-ed flag bits and the item-animator
 * info captured before and after layout, then hands each holder to a ChangeCallback by its flag
 * combination. The mark and set methods create a pooled InfoRecord on first use. popPreInfo and
 * popPostInfo each consume one piece of info, and processInfos drains every record at once. A
 * separate map finds holders by long id. Records come from a static pool shared by all instances
 * and go back to it once removed.
 */
package bodyshape.editor;

import androidx.recyclerview.widget.RecyclerView;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;

public class RecyclerItemAnimatorTracker {
    public final SimpleArrayMap<RecyclerView.ViewHolder, InfoRecord> infoMap = new SimpleArrayMap<>();
    /**
     * Maps item ids to holders for getHolderById; removeHolder searches it by value.
     */
    public final LongSparseArray<RecyclerView.ViewHolder> holderIdMap = new LongSparseArray<>();

    public void addToAppearedInPreLayout(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo recyclerInfo) {
        InfoRecord info = infoMap.get(holder);
        if (info == null) {
            info = InfoRecord.obtain();
            infoMap.put(holder, info);
        }
        // The info is stored here but FLAG_PRE_INFO is not set, so hasPreInfo and popPreInfo
        // ignore it. processInfos still passes it on, so flags 10 call processAppeared with this
        // info as preInfo.
        info.flags |= FLAG_APPEARED_IN_PRE_LAYOUT;
        info.preInfo = recyclerInfo;
    }

    public void markDisappeared(RecyclerView.ViewHolder holder) {
        InfoRecord info = infoMap.get(holder);
        if (info == null) {
            info = InfoRecord.obtain();
            infoMap.put(holder, info);
        }
        info.flags |= FLAG_DISAPPEARED;
    }

    public void putHolderById(long id, RecyclerView.ViewHolder holder) {
        holderIdMap.put(id, holder);
    }

    /**
     * The bits combine by OR: DISAPPEARED 1, APPEARED_IN_PRE_LAYOUT 2, PRE_INFO 4, POST_INFO 8.
     */
    private static final int FLAG_POST_INFO = 8;

    public void setPostInfo(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo recyclerInfo) {
        InfoRecord info = infoMap.get(holder);
        if (info == null) {
            info = InfoRecord.obtain();
            infoMap.put(holder, info);
        }
        info.postInfo = recyclerInfo;
        info.flags |= FLAG_POST_INFO;
    }

    public void setPreLayoutInfo(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo recyclerInfo) {
        InfoRecord info = infoMap.get(holder);
        if (info == null) {
            info = InfoRecord.obtain();
            infoMap.put(holder, info);
        }
        info.preInfo = recyclerInfo;
        info.flags |= FLAG_PRE_INFO;
    }

    /**
     * Empties both maps without returning their records to the pool.
     */
    public void clearAll() {
        infoMap.clear();
        holderIdMap.clear();
    }

    public RecyclerView.ViewHolder getHolderById(long id) {
        return holderIdMap.get(id);
    }

    private static final int FLAG_DISAPPEARED = 1;

    public boolean hasDisappearFlag(RecyclerView.ViewHolder holder) {
        InfoRecord info = infoMap.get(holder);
        if (info == null) {
            return false;
        }
        return (info.flags & FLAG_DISAPPEARED) != 0;
    }

    private static final int FLAG_PRE_INFO = 4;

    public boolean hasPreInfo(RecyclerView.ViewHolder holder) {
        InfoRecord info = infoMap.get(holder);
        if (info == null) {
            return false;
        }
        return (info.flags & FLAG_PRE_INFO) != 0;
    }

    public void clearInfoPool() {
        InfoRecord.clearPool();
    }

    /**
     * Clears only the disappear flag; captured info stays.
     */
    public void onViewDetached(RecyclerView.ViewHolder holder) {
        clearDisappearFlag(holder);
    }

    public RecyclerView.ItemAnimator.ItemHolderInfo popPostInfo(RecyclerView.ViewHolder holder) {
        return popPreOrPostInfo(holder, FLAG_POST_INFO);
    }

    public RecyclerView.ItemAnimator.ItemHolderInfo popPreInfo(RecyclerView.ViewHolder holder) {
        return popPreOrPostInfo(holder, FLAG_PRE_INFO);
    }

    /**
     * Clears the flag bit and returns the matching info, or null when the holder or the bit is
     * absent. Once neither PRE nor POST is left, the record is removed and recycled even if other
     * bits remain. Example: popping PRE from flags 12 leaves 8 and keeps the record; popping POST
     * then removes it.
     */
    public final RecyclerView.ItemAnimator.ItemHolderInfo popPreOrPostInfo(RecyclerView.ViewHolder holder, int flag) {
        int index = infoMap.indexOfKey(holder);
        if (index < 0) {
            return null;
        }
        final InfoRecord info = infoMap.valueAt(index);
        RecyclerView.ItemAnimator.ItemHolderInfo res = null;
        if (info != null && (info.flags & flag) != 0) {
            info.flags &= ~flag;
            if (flag == FLAG_PRE_INFO) {
                res = info.preInfo;
            } else if (flag == FLAG_POST_INFO) {
                res = info.postInfo;
            } else {
                throw new IllegalArgumentException("Must provide flag PRE or POST");
            }
            // if not pre-post flag left, clear.
            if ((info.flags & (FLAG_PRE_INFO | FLAG_POST_INFO)) == 0) {
                infoMap.removeAt(index);
                InfoRecord.recycle(info);
            }
        }
        return res;
    }

    public void processInfos(ChangeCallback callback) {
        // Walks backwards so removeAt never shifts entries not yet visited. Afterwards the map is
        // empty.
        for (int i = infoMap.size() - 1; i >= 0; i--) {
            final RecyclerView.ViewHolder viewHolder = infoMap.keyAt(i);
            final InfoRecord record = infoMap.removeAt(i);
            // Dispatch the record by its flag combination; records matching none are only recycled.
            if ((record.flags & (FLAG_DISAPPEARED | FLAG_APPEARED_IN_PRE_LAYOUT)) == (FLAG_DISAPPEARED | FLAG_APPEARED_IN_PRE_LAYOUT)) {
                // Any flags with both 1 and 2 set, such as 3 or 15, land here whatever info was
                // captured.
                callback.processUnused(viewHolder);
            } else if ((record.flags & FLAG_DISAPPEARED) != 0) {
                // A disappeared holder without pre-layout info, such as flags 1, is reported
                // unused.
                if (record.preInfo == null) {
                    callback.processUnused(viewHolder);
                } else {
                    callback.processDisappeared(viewHolder, record.preInfo, record.postInfo);
                }
            } else if ((record.flags & (FLAG_APPEARED_IN_PRE_LAYOUT | FLAG_PRE_INFO | FLAG_POST_INFO)) == (FLAG_APPEARED_IN_PRE_LAYOUT | FLAG_PRE_INFO | FLAG_POST_INFO)) {
                // All of bits 2, 4 and 8 must be set, for example flags 14.
                callback.processAppeared(viewHolder, record.preInfo, record.postInfo);
            } else if ((record.flags & (FLAG_PRE_INFO | FLAG_POST_INFO)) == (FLAG_PRE_INFO | FLAG_POST_INFO)) {
                // Flags 12: both infos present without a pre-layout appearance.
                callback.processPersistentChange(viewHolder, record.preInfo, record.postInfo);
            } else if ((record.flags & FLAG_PRE_INFO) != 0) {
                // PRE without POST, such as flags 4 or 6, is reported as disappearing with null
                // post info.
                callback.processDisappeared(viewHolder, record.preInfo, null);
            } else if ((record.flags & FLAG_POST_INFO) != 0) {
                // POST without PRE, such as flags 8 or 10. Here preInfo is null or the info from
                // addToAppearedInPreLayout.
                callback.processAppeared(viewHolder, record.preInfo, record.postInfo);
            }
            InfoRecord.recycle(record);
        }
    }

    public interface ChangeCallback {
        void processUnused(RecyclerView.ViewHolder viewHolder);

        void processAppeared(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo);

        void processDisappeared(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo);

        void processPersistentChange(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo);
    }

    public static class InfoRecord {
        /**
         * Shared by all trackers and keeps at most 20 released records; further releases are not
         * kept.
         */
        public static Pools.Pool<InfoRecord> recordPool = new Pools.SimplePool<>(20);
        public int flags;
        public RecyclerView.ItemAnimator.ItemHolderInfo preInfo;
        public RecyclerView.ItemAnimator.ItemHolderInfo postInfo;
        /**
         * Discards every pooled record by acquiring until the pool is empty.
         */
        public static void clearPool() {
            while (recordPool.acquire() != null);
        }

        public static InfoRecord obtain() {
            InfoRecord record = recordPool.acquire();
            return record == null ? new InfoRecord() : record;
        }

        /**
         * Resets every field before pooling, so obtain hands out an empty record; callers must not
         * use a record after recycling it.
         */
        public static void recycle(InfoRecord record) {
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            recordPool.release(record);
        }
    }

    static final int FLAG_APPEARED_IN_PRE_LAYOUT = 2;

    public void clearDisappearFlag(RecyclerView.ViewHolder holder) {
        InfoRecord info = infoMap.get(holder);
        if (info == null) {
            return;
        }
        info.flags &= ~FLAG_DISAPPEARED;
    }

    /**
     * Removes only the first id entry holding this exact holder, then drops and recycles its
     * record if there is one.
     */
    public void removeHolder(RecyclerView.ViewHolder holder) {
        for (int i = holderIdMap.size() - 1; i >= 0; --i) {
            if (holder == holderIdMap.valueAt(i)) {
                holderIdMap.removeAt(i);
                break;
            }
        }
        final InfoRecord info = infoMap.remove(holder);
        if (info != null) {
            InfoRecord.recycle(info);
        }
    }
}
