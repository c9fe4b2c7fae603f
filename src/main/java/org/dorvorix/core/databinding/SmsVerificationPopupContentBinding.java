/*
 * Binds sms_verification_popup_content, whose root is kept as a plain View and holds a TextView
 * for the message and a FloatingLabelEditText for the code. Inflation creates the root, and bind
 * looks both children up by id in order, failing with the name of the first one that is missing.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText;

/**
 * Holds the message and the code field of sms_verification_popup_content.
 */
public final class SmsVerificationPopupContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView smsVerificationBodyText;

  @NonNull
  public final FloatingLabelEditText verificationCode;

  private SmsVerificationPopupContentBinding(@NonNull View rootView,
      @NonNull TextView smsVerificationBodyText,
      @NonNull FloatingLabelEditText verificationCode) {
    this.rootView = rootView;
    this.smsVerificationBodyText = smsVerificationBodyText;
    this.verificationCode = verificationCode;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SmsVerificationPopupContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmsVerificationPopupContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the root is added to parent only after inflation, so parent must
    // be non-null in that case.
    View root = inflater.inflate(R.layout.sms_verification_popup_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmsVerificationPopupContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.smsVerificationBodyText;
      TextView smsVerificationBodyText = rootView.findViewById(id);
      if (smsVerificationBodyText == null) {
        break missingId;
      }

      // id is overwritten before each lookup. If the text view is present but the code field is
      // missing, the message names verificationCode rather than smsVerificationBodyText.
      id = R.id.verificationCode;
      FloatingLabelEditText verificationCode = rootView.findViewById(id);
      if (verificationCode == null) {
        break missingId;
      }

      return new SmsVerificationPopupContentBinding(rootView, smsVerificationBodyText, verificationCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
