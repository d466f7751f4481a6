package net.velrotia.xmall.bean;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * One step of the order-progress strip: its icon and its label.
 */
public class CloudOrderView {
    private ImageView imageView;
    private TextView textView;

    public CloudOrderView(ImageView imageView, TextView textView) {
        this.imageView = imageView;
        this.textView = textView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }
}
