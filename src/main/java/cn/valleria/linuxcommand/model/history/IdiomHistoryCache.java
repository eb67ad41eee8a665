package cn.valleria.linuxcommand.model.history;

import cn.valleria.linuxcommand.model.entity.Poem;

import java.util.ArrayList;
import java.util.List;

/**
 * The poems viewed in this run, newest first, kept in memory.
 */
public class IdiomHistoryCache {
    private List<Poem> historyItems = new ArrayList<Poem>();
    private OnItemChangedListener onItemChangedListener;

    public interface OnItemChangedListener {
        public void onNewItemAdded(Poem poem);

        public void onAllItemsRemoved();
    }

    public void setOnItemChangedListener(OnItemChangedListener onItemChangedListener) {
        this.onItemChangedListener = onItemChangedListener;
    }

    /**
     * Returns the cache's own list, not a copy.
     */
    public List<Poem> getHistoryItems() {
        return historyItems;
    }

    public void addHistoryItem(Poem poem) {
        historyItems.add(0, poem);
        if (onItemChangedListener != null) {
            onItemChangedListener.onNewItemAdded(poem);
        }
    }

    /**
     * Tells no listener: the caller removes its own row.
     */
    public void removeHistoryItemAtIndex(int index) {
        historyItems.remove(index);
    }

    public void removeAllHistoryItems() {
        historyItems.clear();
        if (onItemChangedListener != null) {
            onItemChangedListener.onAllItemsRemoved();
        }
    }
}
