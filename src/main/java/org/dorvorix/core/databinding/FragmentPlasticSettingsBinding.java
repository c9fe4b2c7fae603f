/*
 * Inflates fragment_plastic_settings and keeps its container, a payment card view, ten text views
 * and a nested binding for the no-data layout. inflate builds the tree and passes its root to
 * bind. bind resolves each id in a fixed order, wraps the no-data view in LayoutNoDataInfoBinding,
 * and only then constructs this binding. If any lookup returns null, bind throws a
 * NullPointerException naming that id, so callers get every view or none.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import org.dorvorix.core.R;
import org.dorvorix.core.clean.feature.ui.card.settings.view.PaymentCardView;

/**
 * Holds the views of fragment_plastic_settings looked up once.
 */
public final class FragmentPlasticSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final PaymentCardView paymentCard;

  @NonNull
  public final TextView linkCard;

  @NonNull
  public final TextView orderPlasticCard;

  @NonNull
  public final TextView activatePlasticCard;

  @NonNull
  public final TextView freezeCard;

  @NonNull
  public final TextView unfreezeCard;

  @NonNull
  public final TextView changePin;

  @NonNull
  public final TextView changeEPin;

  @NonNull
  public final TextView inControlSettings;

  @NonNull
  public final TextView cardLimits;

  @NonNull
  public final TextView cancelPlasticCard;

  /**
   * Holds a binding object rather than a View: bind finds this view by id, passes it to
   * LayoutNoDataInfoBinding.bind and stores the result here.
   */
  @NonNull
  public final LayoutNoDataInfoBinding noDataInfoLayout;

  /**
   * Private; only bind calls it, once all thirteen lookups and the nested bind have completed.
   */
  private FragmentPlasticSettingsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull PaymentCardView paymentCard, @NonNull TextView linkCard, @NonNull TextView orderPlasticCard, @NonNull TextView activatePlasticCard, @NonNull TextView freezeCard, @NonNull TextView unfreezeCard, @NonNull TextView changePin, @NonNull TextView changeEPin, @NonNull TextView inControlSettings, @NonNull TextView cardLimits, @NonNull TextView cancelPlasticCard, @NonNull LayoutNoDataInfoBinding noDataInfoLayout) {
    this.rootView = rootView;
    this.container = container;
    this.paymentCard = paymentCard;
    this.linkCard = linkCard;
    this.orderPlasticCard = orderPlasticCard;
    this.activatePlasticCard = activatePlasticCard;
    this.freezeCard = freezeCard;
    this.unfreezeCard = unfreezeCard;
    this.changePin = changePin;
    this.changeEPin = changeEPin;
    this.inControlSettings = inControlSettings;
    this.cardLimits = cardLimits;
    this.cancelPlasticCard = cancelPlasticCard;
    this.noDataInfoLayout = noDataInfoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlasticSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlasticSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's own root for bind, while the parent still shapes its
    // layout params.
    View root = inflater.inflate(R.layout.fragment_plastic_settings, parent, false);
    // With a null parent this addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlasticSettingsBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; after a break it is the id that came back null.
    int id;
    // Thirteen lookups run in field order, and the first null skips all later ones. Example: if
    // every view up to changeEPin is found but inControlSettings is not, the break leaves id at
    // R.id.inControlSettings.
    missingId: {
      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }
      id = R.id.paymentCard;
      PaymentCardView paymentCard = rootView.findViewById(id);
      if (paymentCard == null) {
        break missingId;
      }
      id = R.id.linkCard;
      TextView linkCard = rootView.findViewById(id);
      if (linkCard == null) {
        break missingId;
      }
      id = R.id.orderPlasticCard;
      TextView orderPlasticCard = rootView.findViewById(id);
      if (orderPlasticCard == null) {
        break missingId;
      }
      id = R.id.activatePlasticCard;
      TextView activatePlasticCard = rootView.findViewById(id);
      if (activatePlasticCard == null) {
        break missingId;
      }
      id = R.id.freezeCard;
      TextView freezeCard = rootView.findViewById(id);
      if (freezeCard == null) {
        break missingId;
      }
      id = R.id.unfreezeCard;
      TextView unfreezeCard = rootView.findViewById(id);
      if (unfreezeCard == null) {
        break missingId;
      }
      id = R.id.changePin;
      TextView changePin = rootView.findViewById(id);
      if (changePin == null) {
        break missingId;
      }
      id = R.id.changeEPin;
      TextView changeEPin = rootView.findViewById(id);
      if (changeEPin == null) {
        break missingId;
      }
      id = R.id.inControlSettings;
      TextView inControlSettings = rootView.findViewById(id);
      if (inControlSettings == null) {
        break missingId;
      }
      id = R.id.cardLimits;
      TextView cardLimits = rootView.findViewById(id);
      if (cardLimits == null) {
        break missingId;
      }
      id = R.id.cancelPlasticCard;
      TextView cancelPlasticCard = rootView.findViewById(id);
      if (cancelPlasticCard == null) {
        break missingId;
      }
      id = R.id.noDataInfoLayout;
      // Typed as plain View because it is passed whole to the nested binding below rather than
      // used directly.
      View noDataInfoLayout = rootView.findViewById(id);
      if (noDataInfoLayout == null) {
        break missingId;
      }
      // Runs only after every lookup in this block succeeded; any exception thrown by
      // LayoutNoDataInfoBinding.bind propagates out of this bind.
      LayoutNoDataInfoBinding binding_noDataInfoLayout = LayoutNoDataInfoBinding.bind(noDataInfoLayout);

      // The cast requires a LinearLayout root, or ClassCastException is thrown.
      return new FragmentPlasticSettingsBinding((LinearLayout) rootView, container, paymentCard, linkCard, orderPlasticCard, activatePlasticCard, freezeCard, unfreezeCard, changePin, changeEPin, inControlSettings, cardLimits, cancelPlasticCard, binding_noDataInfoLayout);
    }
    // Converts the failing id to a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
