/*
 * Cell that shows a "more" label and a divider line and, once marked ready, turns a tap into a
 * menu-item broadcast. The click handler picks one of three payloads from the block's item type.
 * Weather and traffic take their destination URL from the station profile and their title from
 * nextScreenTitle. Any other type uses the url, srcUrl, destType, line1 and optional extended data
 * stored by the setters. setReady gates clicks, so a cell stays inert until its data is filled,
 * and clearBlockData clears the flag together with the stored values so the cell can be reused.
 */
package com.mirabex.tunekast3.verticalui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.ui.MenuActions;
import com.mirabex.tunekast3.ui.utils.CustomFont;

import java.io.Serializable;

public class VerticalViewMoreCell extends VerticalItemView {

    private String url = "";
    private String srcUrl = "";
    private String destType = "";
    private String line1 = "";
    private String line2 = "";
    private String imgUrl = "";
    private String imgMd5 = "";
    private String nextScreenTitle = "";

    /**
     * Optional payload, sent as EXTENDED_DATA only when non-null; it must be Serializable to be
     * carried in an Intent extra.
     */
    private Serializable extendedData;

    /**
     * Starts false and is reset by clearBlockData; setReady(true) must be called after the fields
     * are filled, or clicks are dropped.
     */
    private boolean isReady = false;

    public VerticalViewMoreCell(final Context context) {
        super(context);
    }


    public VerticalViewMoreCell(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }


    public VerticalViewMoreCell(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void initialize() {

        super.initialize();

        setClickable(true);

        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!isReady) {
                    return;
                }

                // item type 12 is weather, 13 is traffic
                if (data != null && BlockFactory.getItemTypeFromLocalId(data.getType()) == 12) {
                    Intent intent = new Intent();
                    intent.setAction("com.mirabex.WGNIFM.menuItemClicked");
                    intent.putExtra("com.mirabex.WGNIFM.USE_NAME", true);
                    intent.putExtra("com.mirabex.WGNIFM.menuItemExtras", MenuActions.WEATHER_MENU_NAME);
                    intent.putExtra("com.mirabex.WGNIFM.EXTRA_APP_REF_NAME", MenuActions.EVENT_WEATHER);
                    // The URL comes from the station profile, not from the url field, so setUrl
                    // has no effect on weather cells.
                    intent.putExtra("nxt_scrn_url", controller.getMainActivity().getStationProfile().getWeatherUrl());
                    intent.putExtra("nxt_scrn_title", nextScreenTitle);

                    if (analyticsEvent != null && analyticsEvent.supported()) {
                        intent.putExtra("com.mirabex.WGNIFM.EXTRA_ANALYTIC_EVENT", analyticsEvent.getAnalyticsEventName());
                    }

                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

                } else if (data != null && BlockFactory.getItemTypeFromLocalId(data.getType()) == 13) {
                    Intent intent = new Intent();
                    intent.setAction("com.mirabex.WGNIFM.menuItemClicked");
                    intent.putExtra("com.mirabex.WGNIFM.USE_NAME", true);
                    intent.putExtra("com.mirabex.WGNIFM.menuItemExtras", MenuActions.TRAFFIC_NAME);
                    intent.putExtra("com.mirabex.WGNIFM.EXTRA_APP_REF_NAME", MenuActions.EVENT_TRAFFIC);
                    intent.putExtra("nxt_scrn_url", controller.getMainActivity().getStationProfile().getTrafficUrl());
                    intent.putExtra("nxt_scrn_title", nextScreenTitle);

                    if (analyticsEvent != null && analyticsEvent.supported()) {
                        intent.putExtra("com.mirabex.WGNIFM.EXTRA_ANALYTIC_EVENT", analyticsEvent.getAnalyticsEventName());
                    }

                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

                } else {
                    Intent intent = new Intent();
                    intent.setAction("com.mirabex.WGNIFM.menuItemClicked");
                    intent.putExtra("com.mirabex.WGNIFM.USE_NAME", true);
                    // destType serves as both the menu name and the app reference name, and url is
                    // sent twice, as the next-screen URL and as view_type.
                    intent.putExtra("com.mirabex.WGNIFM.menuItemExtras", destType);
                    intent.putExtra("com.mirabex.WGNIFM.EXTRA_APP_REF_NAME", destType);

                    intent.putExtra("nxt_scrn_url", url);
                    intent.putExtra("src_url", srcUrl);

                    // The title here is line1, whereas the weather and traffic branches send
                    // nextScreenTitle.
                    intent.putExtra("nxt_scrn_title", line1);
                    intent.putExtra("view_type", url);

                    if (analyticsEvent != null && analyticsEvent.supported()) {
                        intent.putExtra("com.mirabex.WGNIFM.EXTRA_ANALYTIC_EVENT", analyticsEvent.getAnalyticsEventName());
                    }

                    if(extendedData != null) {
                        intent.putExtra("EXTENDED_DATA", extendedData);
                    }

                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }
            }
        });

        TextView moreTextView = findViewById(R.id.vertical_view_more_label);
        // Font slot 0 supplies both the typeface and the scale; the dimension is already in
        // pixels, so it is applied with COMPLEX_UNIT_PX, e.g. 14 px times scale 1.2 gives 16.8 px.
        CustomFont customFont = controller.getUiManager().getCustomFont(0);
        moreTextView.setTypeface(customFont.getTypeface());
        float textSize = getResources().getDimension(R.dimen.vui_item_more_text_size);
        moreTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * customFont.getScale());

        View view = findViewById(R.id.vertical_view_more_line);
        // The divider colour comes from the UI manager rather than from a layout resource.
        int lineColor = controller.getUiManager().asColor(100);
        view.setBackgroundDrawable(new ColorDrawable(lineColor));
    }

    public void setExtendedData(Serializable extendedData) {
        this.extendedData = extendedData;
    }

    public Serializable getExtendedData() {
        return extendedData;
    }

    public String getUrl() {
        return url;
    }


    public void setUrl(String url) {
        this.url = url;
    }


    public void setReady(boolean flag) {
        this.isReady = flag;
    }


    public void setDestType(String type) {
        this.destType = type;
    }


    /**
     * Not cleared by clearBlockData, so a recycled weather or traffic cell keeps its previous
     * title until this is called again.
     */
    public void setNextScreenTitle(String title) {
        this.nextScreenTitle = title;

    }


    public void setSrcUrl(String src) {
        this.srcUrl = src;
    }


    public String getDestType() {
        return destType;
    }


    public String getLine1() {return line1;}


    public void setLine1(String line1) {
        this.line1 = line1;
    }


    public String getLine2() {return line2;}


    public void setLine2(String line2) {
        this.line2 = line2;
    }


    public String getImgMd5() {return imgMd5;}


    public void setImgMd5(String imgMd5) {
        this.imgMd5 = imgMd5;
    }


    public String getImgUrl() {return imgUrl;}


    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }


    @Override
    public void clearBlockData() {

        super.clearBlockData();

        // Clearing isReady first makes the reused cell ignore clicks until setReady(true) is
        // called again.
        isReady = false;

        url = "";
        srcUrl = "";
        destType = "";
        line1 = "";
        line2 = "";
        imgUrl = "";
        imgMd5 = "";

        // Dropping the extended data keeps a recycled cell from sending the previous item's
        // payload.
        extendedData = null;
    }
}
