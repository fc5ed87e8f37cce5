/*
 * Stand-in for the label-group view of com.donkingliang.labels, a library that no registry here
 * serves. Written from the app's calls, with only what they use: a group of tappable text labels
 * that flow into rows, several of which can be selected at once.
 */
package com.donkingliang.labels;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LabelsView extends ViewGroup implements View.OnClickListener {
    private static final int GAP = 16;

    public enum SelectType {
        MULTI
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }

    private int minSelect;
    private OnLabelSelectChangeListener listener;

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * MULTI, the only type, is how this view always selects.
     */
    public void setSelectType(SelectType selectType) {
    }

    public void setMinSelect(int minSelect) {
        this.minSelect = minSelect;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        this.listener = listener;
    }

    /**
     * One label per string, in order, in place of the earlier labels and their selection.
     */
    public void setLabels(List<String> labels) {
        removeAllViews();
        for (String text : labels) {
            TextView label = new TextView(getContext());
            label.setText(text);
            label.setPadding(24, 12, 24, 12);
            label.setOnClickListener(this);
            paint(label);
            addView(label);
        }
    }

    /**
     * Selects exactly these positions, in this order, as taps would: the other labels are
     * deselected first, and positions past the labels are left out.
     */
    public void setSelects(int... positions) {
        List<Integer> list = new ArrayList<>();
        for (int position : positions) {
            list.add(position);
        }
        setSelects(list);
    }

    public void setSelects(List<Integer> positions) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected() && !positions.contains(i)) {
                toggle(i);
            }
        }
        for (int position : positions) {
            if (position < getChildCount() && !getChildAt(position).isSelected()) {
                toggle(position);
            }
        }
    }

    public void clearAllSelect() {
        setSelects(new ArrayList<Integer>());
    }

    /**
     * A tap toggles the label, unless deselecting it would leave fewer than minSelect selected.
     */
    @Override
    public void onClick(View label) {
        int selected = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                selected++;
            }
        }
        if (!label.isSelected() || selected > minSelect) {
            toggle(indexOfChild(label));
        }
    }

    private void toggle(int position) {
        TextView label = (TextView) getChildAt(position);
        label.setSelected(!label.isSelected());
        paint(label);
        if (listener != null) {
            listener.onLabelSelectChange(label, label.getText().toString(), label.isSelected(), position);
        }
    }

    private static void paint(TextView label) {
        label.setBackgroundColor(label.isSelected() ? 0xFF1565C0 : 0xFFEEEEEE);
        label.setTextColor(label.isSelected() ? Color.WHITE : Color.BLACK);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(flow(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l, true);
    }

    /**
     * Walks the labels row by row within this width, placing them when asked, and returns the
     * height they take.
     */
    private int flow(int width, boolean place) {
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View label = getChildAt(i);
            int w = label.getMeasuredWidth();
            int h = label.getMeasuredHeight();
            if (x > 0 && x + w > width) {
                x = 0;
                y += rowHeight + GAP;
                rowHeight = 0;
            }
            if (place) {
                label.layout(x, y, x + w, y + h);
            }
            x += w + GAP;
            rowHeight = Math.max(rowHeight, h);
        }
        return y + rowHeight;
    }
}
