package bodyshape.editor;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps one pooled flag record per holder with its pre- and post-layout infos, plus a separate map
 * from id to holder.
 */
public class RecyclerItemAnimatorTracker {
    public final f5<RecyclerView.d0, InfoRecord> infoMap = new f5<>();
    public final i5<RecyclerView.d0> holderIdMap = new i5<>();

    public void setPreInfo(RecyclerView.d0 holder, RecyclerView.l.c recyclerInfo) {
        InfoRecord info = infoMap.get(holder);
        if (info == null) {
            info = InfoRecord.obtain();
            infoMap.put(holder, info);
        }
        // Sets flag 2, not FLAG_PRE_INFO, so popPreInfo will not return the info stored here.
        info.flags |= FLAG_APPEARED_IN_PRE_LAYOUT;
        info.preInfo = recyclerInfo;
    }

    public void markAppearedInPreLayout(RecyclerView.d0 holder) {
        InfoRecord info = infoMap.get(holder);
        if (info == null) {
            info = InfoRecord.obtain();
            infoMap.put(holder, info);
        }
        // Sets FLAG_DISAPPEARED (1). onViewDetached clears it again.
        info.flags |= FLAG_DISAPPEARED;
    }

    public void putHolderById(long id, RecyclerView.d0 holder) {
        holderIdMap.o(id, holder);
    }

    private static final int FLAG_POST_INFO = 8;

    public void setPostInfo(RecyclerView.d0 holder, RecyclerView.l.c recyclerInfo) {
        InfoRecord info = infoMap.get(holder);
        if (info == null) {
            info = InfoRecord.obtain();
            infoMap.put(holder, info);
        }
        info.postInfo = recyclerInfo;
        info.flags |= FLAG_POST_INFO;
    }

    public void setPreLayoutInfo(RecyclerView.d0 holder, RecyclerView.l.c recyclerInfo) {
        InfoRecord info = infoMap.get(holder);
        if (info == null) {
            info = InfoRecord.obtain();
            infoMap.put(holder, info);
        }
        info.preInfo = recyclerInfo;
        info.flags |= FLAG_PRE_INFO;
    }

    public void clearAll() {
        infoMap.clear();
        holderIdMap.c();
    }

    public RecyclerView.d0 getHolderById(long id) {
        return holderIdMap.g(id);
    }

    private static final int FLAG_DISAPPEARED = 1;

    /**
     * Returns false when the holder has no record.
     */
    public boolean hasDisappearFlag(RecyclerView.d0 holder) {
        InfoRecord info = infoMap.get(holder);
        if (info == null) {
            return false;
        }
        return (info.flags & FLAG_DISAPPEARED) != 0;
    }

    private static final int FLAG_PRE_INFO = 4;

    public boolean hasPreInfo(RecyclerView.d0 holder) {
        InfoRecord info = infoMap.get(holder);
        if (info == null) {
            return false;
        }
        return (info.flags & FLAG_PRE_INFO) != 0;
    }

    public void clearInfoPool() {
        InfoRecord.clearPool();
    }

    public void onViewDetached(RecyclerView.d0 holder) {
        clearDisappearFlag(holder);
    }

    public RecyclerView.l.c popPostInfo(RecyclerView.d0 holder) {
        return popPreOrPostInfo(holder, FLAG_POST_INFO);
    }

    public RecyclerView.l.c popPreInfo(RecyclerView.d0 holder) {
        return popPreOrPostInfo(holder, FLAG_PRE_INFO);
    }

    /**
     * Returns null if there is no record or the requested bit is unset. Only that bit is cleared.
     * The record is dropped and recycled once neither PRE nor POST remains. For example, flags 12
     * become 8 after a PRE pop, and 0 after a POST pop.
     */
    public final RecyclerView.l.c popPreOrPostInfo(RecyclerView.d0 holder, int flag) {
        int index = infoMap.f(holder);
        if (index < 0) {
            return null;
        }
        final InfoRecord info = infoMap.m(index);
        RecyclerView.l.c res = null;
        // Flags other than 4 or 8 throw, but only when their bit is set.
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
                infoMap.k(index);
                InfoRecord.recycle(info);
            }
        }
        return res;
    }

    public void processInfos(ChangeCallback callback) {
        // Walks from the last index down to 0 and recycles every record after dispatch.
        for (int i = infoMap.size() - 1; i >= 0; i--) {
            final RecyclerView.d0 viewHolder = infoMap.i(i);
            final InfoRecord record = infoMap.k(i);
            // Dispatch the record by its flag combination; records matching none are only recycled.
            if ((record.flags & (FLAG_DISAPPEARED | FLAG_APPEARED_IN_PRE_LAYOUT)) == (FLAG_DISAPPEARED | FLAG_APPEARED_IN_PRE_LAYOUT)) {
                callback.processPersistent(viewHolder);
            } else if ((record.flags & FLAG_DISAPPEARED) != 0) {
                if (record.preInfo == null) {
                    callback.processPersistent(viewHolder);
                } else {
                    callback.processAppearing(viewHolder, record.preInfo, record.postInfo);
                }
            } else if ((record.flags & (FLAG_APPEARED_IN_PRE_LAYOUT | FLAG_PRE_INFO | FLAG_POST_INFO)) == (FLAG_APPEARED_IN_PRE_LAYOUT | FLAG_PRE_INFO | FLAG_POST_INFO)) {
                callback.processDisappearing(viewHolder, record.preInfo, record.postInfo);
            } else if ((record.flags & (FLAG_PRE_INFO | FLAG_POST_INFO)) == (FLAG_PRE_INFO | FLAG_POST_INFO)) {
                callback.processPersistentChange(viewHolder, record.preInfo, record.postInfo);
            } else if ((record.flags & FLAG_PRE_INFO) != 0) {
                callback.processAppearing(viewHolder, record.preInfo, null);
            } else if ((record.flags & FLAG_POST_INFO) != 0) {
                callback.processDisappearing(viewHolder, record.preInfo, record.postInfo);
            }
            InfoRecord.recycle(record);
        }
    }

    public interface ChangeCallback {
        void processPersistent(RecyclerView.d0 viewHolder);

        void processDisappearing(RecyclerView.d0 viewHolder, RecyclerView.l.c preInfo, RecyclerView.l.c postInfo);

        void processAppearing(RecyclerView.d0 viewHolder, RecyclerView.l.c preInfo, RecyclerView.l.c postInfo);

        void processPersistentChange(RecyclerView.d0 viewHolder, RecyclerView.l.c preInfo, RecyclerView.l.c postInfo);
    }

    public static class InfoRecord {
        public static p9<InfoRecord> recordPool = new q9<>(20);
        public int flags;
        public RecyclerView.l.c preInfo;
        public RecyclerView.l.c postInfo;
        /**
         * Keeps taking records until the pool yields null.
         */
        public static void clearPool() {
            while (recordPool.b() != null);
        }

        /**
         * Falls back to a new record when the pool has none.
         */
        public static InfoRecord obtain() {
            InfoRecord record = recordPool.b();
            return record == null ? new InfoRecord() : record;
        }

        /**
         * Resets every field so a reused record starts empty. The caller must not use the record
         * afterwards.
         */
        public static void recycle(InfoRecord record) {
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            recordPool.a(record);
        }
    }

    static final int FLAG_APPEARED_IN_PRE_LAYOUT = 2;

    /**
     * Does nothing without a record. The record stays even if its flags drop to 0.
     */
    public void clearDisappearFlag(RecyclerView.d0 holder) {
        InfoRecord info = infoMap.get(holder);
        if (info == null) {
            return;
        }
        info.flags &= ~FLAG_DISAPPEARED;
    }

    /**
     * Removes only the last id entry holding this exact holder instance, then recycles its record.
     */
    public void removeHolder(RecyclerView.d0 holder) {
        for (int i = holderIdMap.s() - 1; i >= 0; --i) {
            if (holder == holderIdMap.t(i)) {
                holderIdMap.r(i);
                break;
            }
        }
        final InfoRecord info = infoMap.remove(holder);
        if (info != null) {
            InfoRecord.recycle(info);
        }
    }
}
