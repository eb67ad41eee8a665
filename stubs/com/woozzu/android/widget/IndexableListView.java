package com.woozzu.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * Stand-in for the IndexableListView widget, which no registry serves, written from this app's
 * calls: a ListView whose fast scroll is an IndexScroller down the right edge.
 */
public class IndexableListView extends ListView {
    private IndexScroller indexScroller;

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setFastScrollEnabled(boolean enabled) {
        indexScroller = enabled ? new IndexScroller(this) : null;
    }

    public IndexScroller getIndexScroller() {
        return indexScroller;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (indexScroller != null) {
            indexScroller.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (indexScroller != null && indexScroller.onTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
