/*
 * Compound view that inflates client_preview and shows a title, an avatar and a name, taking
 * initial values from XML attributes through the public setters. The constructor order matters:
 * the child views are looked up first, because the setters use them. The attributes are applied
 * next, and setAvatarMargin runs last, since it reads the empty-text flags the setters set. When
 * the title or name is empty, that text view is hidden and the avatar gets a thin margin on that
 * side instead.
 */
package org.dorvorix.core.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.dorvorix.core.R;

public class ClientPreviewView extends LinearLayout {
    /**
     * Field initialisers run after the superclass constructor, so getResources() is already
     * available here.
     */
    private final int TRANSPARENT_COLOR = getResources().getColor(android.R.color.transparent);
    private TextView titleView;
    private ImageView avatarView;
    private TextView nameView;
    /**
     * These two flags are only ever set to true, and only when empty text arrives. The constructor
     * reads them once, so a later call with empty text does not hide the view.
     */
    private boolean titleIsEmpty;
    private boolean nameIsEmpty;

    public ClientPreviewView(Context context) {
        this(context, null);
    }

    public ClientPreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClientPreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
        applyAttributes(attrs);

        setAvatarMargin(titleIsEmpty, nameIsEmpty);
    }

    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.ClientPreviewView);
            setTitleText(attributes.getString(R.styleable.ClientPreviewView_title_text));
            // When the attribute is absent, getResourceId returns this fallback.
            // setAvatarImageResource ignores it, along with 0, and leaves the layout's own image
            // and background.
            setAvatarImageResource(attributes.getResourceId(R.styleable.ClientPreviewView_avatar_resource, TRANSPARENT_COLOR));
            setName(attributes.getString(R.styleable.ClientPreviewView_name_text));
            attributes.recycle();
        }
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.client_preview, this);
        titleView = view.findViewById(R.id.previewTitle);
        avatarView = view.findViewById(R.id.previewAvatar);
        nameView = view.findViewById(R.id.previewName);
    }

    public void setTitleText(String text) {
        if (!TextUtils.isEmpty(text)) {
            titleView.setText(text);
            titleView.setVisibility(VISIBLE);
        } else {
            titleIsEmpty = true;
        }
    }

    public void setAvatarImageResource(int resId) {
        if (resId != android.R.color.transparent && resId != 0) {
            avatarView.setImageResource(resId);
            // Once a real image is set, the layout's background is removed so only the image
            // shows.
            avatarView.setBackground(null);
        }
    }

    public String getName() {
        return nameView.getText().toString();
    }

    public void setName(String name) {
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
            nameView.setVisibility(VISIBLE);
        } else {
            nameIsEmpty = true;
        }
    }
    
    private void setAvatarMargin(boolean titleIsEmpty, boolean nameIsEmpty) {
        if (titleIsEmpty) {
            titleView.setVisibility(GONE);
        }

        if (nameIsEmpty) {
            nameView.setVisibility(GONE);
        }

        // The cast works only if the avatar sits in a LinearLayout, since this LayoutParams is
        // LinearLayout's nested type.
        LayoutParams layoutParams = (LayoutParams) avatarView.getLayoutParams();
        float margin = getResources().getDimension(R.dimen.margin_thin);

        // Example: an empty title and a present name give a top margin of margin_thin and a bottom
        // margin of 0.
        layoutParams.setMargins(0, titleIsEmpty ? (int) margin : 0, 0, nameIsEmpty ? (int) margin : 0);

        avatarView.setLayoutParams(layoutParams);
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public Drawable getIconImage() {
        return avatarView.getDrawable();
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setAvatarBitmap(Bitmap avatarBmp) {
        avatarView.setImageBitmap(avatarBmp);
    }

    public void setAvatarDrawable(Drawable drawable) {
        avatarView.setImageDrawable(drawable);
    }

    public ImageView getAvatarView() {
        return avatarView;
    }
}
