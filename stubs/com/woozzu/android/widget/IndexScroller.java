package com.woozzu.android.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * Part of the IndexableListView stand-in: once shown, it draws the adapter's sections down the
 * right edge of the list, and a touch on one selects that section's first row.
 */
public class IndexScroller {
    private final ListView listView;
    private final float width;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean shown;

    IndexScroller(ListView listView) {
        this.listView = listView;
        float density = listView.getResources().getDisplayMetrics().density;
        this.width = 24 * density;
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * This stub keeps the index drawn for good once shown, with no preview letter. The woozzu
     * widget's index instead fades in, shows the touched section's letter, and hides again after a
     * pause.
     */
    public void show() {
        shown = true;
        listView.invalidate();
    }

    private Object[] getSections() {
        if (!shown || !(listView.getAdapter() instanceof SectionIndexer)) {
            return null;
        }
        Object[] sections = ((SectionIndexer) listView.getAdapter()).getSections();
        return sections == null || sections.length == 0 ? null : sections;
    }

    void draw(Canvas canvas) {
        Object[] sections = getSections();
        if (sections == null) {
            return;
        }
        float sectionHeight = (float) listView.getHeight() / sections.length;
        for (int i = 0; i < sections.length; i++) {
            canvas.drawText(String.valueOf(sections[i]), listView.getWidth() - width / 2,
                    sectionHeight * i + (sectionHeight + paint.getTextSize()) / 2, paint);
        }
    }

    boolean onTouchEvent(MotionEvent ev) {
        Object[] sections = getSections();
        if (sections == null || ev.getX() < listView.getWidth() - width) {
            return false;
        }
        int section = (int) (ev.getY() * sections.length / listView.getHeight());
        section = Math.max(0, Math.min(section, sections.length - 1));
        listView.setSelection(((SectionIndexer) listView.getAdapter()).getPositionForSection(section));
        return true;
    }
}
