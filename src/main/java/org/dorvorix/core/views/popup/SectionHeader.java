/*
 * Inflates a single title line into a frame layout. The first title comes from the android:text
 * attribute of the layout tag, and the setters replace it later. Only the title view's text and
 * padding are exposed.
 */
package org.dorvorix.core.views.popup;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.dorvorix.core.R;

/**
 * A header line with a title over a section of a screen or a popup.
 */
public class SectionHeader extends FrameLayout {

    private final TextView titleView;

    public SectionHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SectionHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_section_header, this, true);
        titleView = findViewById(R.id.section_header_title);
        // A layout may give the title as android:text.
        TypedArray attributes = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        // getText returns null when the attribute is absent, which leaves the title empty.
        titleView.setText(attributes.getText(0));
        // A TypedArray must be recycled after use, so it is read before this call.
        attributes.recycle();
    }

    public CharSequence getTitleText() {
        return titleView.getText();
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleText(int titleResourceId) {
        // The id must name a string resource, or TextView throws.
        titleView.setText(titleResourceId);
    }

    public void setTitlePaddings(int left, int top, int right, int bottom) {
        // The padding goes on the title view, not on the header frame around it.
        titleView.setPadding(left, top, right, bottom);
    }
}
