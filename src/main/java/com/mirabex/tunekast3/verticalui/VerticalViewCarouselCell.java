/*
 * Carousel cell that shows one slide's image, a title and a "current / total" counter in a rounded
 * white caption box, and turns a tap into a local broadcast that describes where to navigate. A
 * block controller fills it through the setters, which only store strings until a click or an
 * image load reads them. initialize must run first, because it looks up the child views that
 * setTitleText, setCounterText, clearText and showCaptions use directly. On a tap it can pause
 * whichever audio is playing and record that on the block's CarouselBlockData before it
 * broadcasts. clearBlockData returns the cell to empty values so it can be reused for another
 * slide.
 */
package com.mirabex.tunekast3.verticalui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.activities.utils.ColorChanger;
import com.mirabex.tunekast3.views.RoundedImageView;
import com.axhive.logging.LogFactory;

public class VerticalViewCarouselCell extends VerticalItemView {

    /**
     * Child views stay null until initialize finds them in the inflated layout.
     */
    private TextView titleView = null;
    private TextView counterView = null;
    private RoundedImageView imageView = null;
    private LinearLayout textBoxLayout = null;

    /**
     * Values stored by the setters and read only on click or image load; each defaults to an empty
     * string rather than null.
     */
    private String url = "";
    private boolean pauseAudio = false;
    private String destType = "";
    private String nextScreenTitle = "";
    private String line1 = "";
    private String imgUrl = "";
    private String imgMd5 = "";
    private String imageLogicalName = "";

    /**
     * Gives access to the factory, main activity and audio controller; without it a click never
     * pauses audio and loadImageFromCache does nothing.
     */
    private CarouselBlockController carouselController = null;

    public VerticalViewCarouselCell(Context context) {
        super(context);
    }

    public VerticalViewCarouselCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalViewCarouselCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initialize() {

        super.initialize();

        // One radius sets the corners of both the caption box and the image so the two match.
        float radius = controller.getCalculations().dimen(R.dimen.n_vertical_cell_image_radius);

        Drawable gradDrawable = ColorChanger.buildRoundedDrawable(getContext(), radius, Color.WHITE, true, true, true, true);

        titleView = findViewById(R.id.vertical_view_carousel_title);
        // Left padding is a quarter of the radius in pixels, e.g. a 16 px radius gives 4 px, which
        // keeps the title clear of the rounded corner.
        titleView.setPadding(controller.getCalculations().dimenInPixels(R.dimen.n_vertical_cell_image_radius) / 4, 0, 0, 0);
        counterView = findViewById(R.id.vertical_view_carousel_counter);
        textBoxLayout = findViewById(R.id.vertical_view_carousel_text_box);
        textBoxLayout.setBackgroundDrawable(gradDrawable);
        imageView = findViewById(R.id.vertical_view_carousel_image);
        imageView.setRadius(radius);

        clearText();

        setClickable(true);

        setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent();

                intent.setAction("com.mirabex.WGNIFM.sliderOrCurrentMasterItemClicked");
                intent.putExtra("action_type", destType);
                intent.putExtra("action_url", url);

                if (analyticsEvent != null && analyticsEvent.supported()) {
                    intent.putExtra("com.mirabex.WGNIFM.EXTRA_ANALYTIC_EVENT", analyticsEvent.getAnalyticsEventName());
                }

                // Radio is checked first, so at most one of radio or episode is paused per click,
                // and the matching flag is set on the block data when it is present; pausing
                // happens before the broadcast is sent.
                if (pauseAudio && carouselController != null) {

                    if (carouselController.getFactory().getMainActivity().getAudioServiceController().isRadioPlaying()) {
                        carouselController.getFactory().getMainActivity().getAudioServiceController().pauseRadio();

                        if (getData() != null && getData().getData() != null) {
                            ((CarouselBlockData) getData().getData()).setRadioWasPaused(true);
                        }
                    } else if (carouselController.getFactory().getMainActivity().getAudioServiceController().isEpisodePlaying()) {
                        carouselController.getFactory().getMainActivity().getAudioServiceController().pauseEpisode();

                        if (getData() != null && getData().getData() != null) {
                            ((CarouselBlockData) getData().getData()).setEpisodeWasPaused(true);
                        }
                    }
                }

                intent.putExtra("line1", line1);
                intent.putExtra("line2", nextScreenTitle);
                intent.putExtra("img_url", imgUrl);
                intent.putExtra("img_md5", imgMd5);

                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
        });
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setCounterText(int current, int total) {
        // There is no range check: current 2 and total 5 show "2 / 5", and the values are shown as
        // given even if current exceeds total.
        counterView.setText(current + " / " + total);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getCounterView() {
        return counterView;
    }

    public LinearLayout getTextBoxLayout() {
        return textBoxLayout;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDestType(String destType) {
        this.destType = destType;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public void setNextScreenTitle(String nextScreenTitle) {

        // A null or empty title falls back to a string resource, so line2 is not blank after this
        // setter; clearBlockData sets it to "" without that fallback.
        if (TextUtils.isEmpty(nextScreenTitle)) {
            this.nextScreenTitle = getContext().getString(R.string.default_title_for_web_view_cell);
        } else
            this.nextScreenTitle = nextScreenTitle;
    }

    public void setImgMd5(String imgMd5) {
        this.imgMd5 = imgMd5;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImageSize(int width, int height) {

        // Does nothing before initialize; the cast requires the image's parent to be a
        // RelativeLayout.
        if (imageView != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();

            layoutParams.width = width;
            layoutParams.height = height;

            imageView.setLayoutParams(layoutParams);
        }
    }

    public void setPauseAudio(boolean pauseAudio) {
        this.pauseAudio = pauseAudio;
    }

    @Override
    public void clearBlockData() {
        super.clearBlockData();

        // imageLogicalName and carouselController are not reset here, so a later
        // loadImageFromCache reuses the last name set.
        titleView.setText("");
        counterView.setText("");

        url = "";
        destType = "";
        line1 = "";
        imgUrl = "";
        nextScreenTitle = "";
        imgMd5 = "";
        pauseAudio = false;
    }

    public void clearText() {
        titleView.setText("");
    }

    public void setCarouselController(CarouselBlockController carouselController) {
        this.carouselController = carouselController;
    }

    public void setImageLogicalName(String imageLogicalName) {
        this.imageLogicalName = imageLogicalName;
    }

    public void loadImageFromCache() {
        // Set imgUrl and imgMd5 before calling, since the loader receives them together with the
        // logical name and the carousel master atlas cache.
        if (carouselController != null && !TextUtils.isEmpty(imageLogicalName)) {

            final VerticalUiController vuic = carouselController.getFactory().verticalUi();

            LogFactory.get().i(VerticalViewCarouselCell.class, "CAROUSEL: loading = " + imageLogicalName);

            vuic.checkAndLoadImage(imageLogicalName, imgUrl, imgMd5, imageView,
                    vuic.getCarouselMasterAtlasCache(), null, null, true);
        }
    }

    public void showCaptions(boolean show) {
        // GONE rather than INVISIBLE, so the hidden caption box takes no layout space.
        textBoxLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

}
