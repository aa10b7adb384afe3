package com.mirabex.tunekast3.verticalui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Base of the vertical UI cells: holds the controller, the bound item and its analytics event.
 */
public class VerticalItemView extends RelativeLayout {

    protected VerticalUiController controller;
    protected Item data;
    protected AnalyticsEvent analyticsEvent;

    public VerticalItemView(Context context) {
        super(context);
    }

    public VerticalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void initialize() {
        // Cells look up their views here, once the controller is set.
    }

    public void clearBlockData() {
        data = null;
        analyticsEvent = null;
    }

    public Item getData() {
        return data;
    }

    public void setData(Item data) {
        this.data = data;
    }

    public void setController(VerticalUiController controller) {
        this.controller = controller;
    }

    public void setAnalyticsEvent(AnalyticsEvent analyticsEvent) {
        this.analyticsEvent = analyticsEvent;
    }

    /** A bound item: its local id (see BlockFactory.getItemTypeFromLocalId) and its block data. */
    public static class Item {

        private final int localId;
        private final Object blockData;

        public Item(int localId, Object blockData) {
            this.localId = localId;
            this.blockData = blockData;
        }

        public int getType() {
            return localId;
        }

        public Object getData() {
            return blockData;
        }
    }

    /** An analytics event; only a named event is supported. */
    public static class AnalyticsEvent {

        private final String name;

        public AnalyticsEvent(String name) {
            this.name = name;
        }

        public boolean supported() {
            return !TextUtils.isEmpty(name);
        }

        public String getAnalyticsEventName() {
            return name;
        }
    }
}
