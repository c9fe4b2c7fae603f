/*
 * Carries the one navigation argument of the ePIN card chooser, the cards to show, in a map filled
 * from a bundle or by Builder. getCards reads it with a null default, and the other members go
 * through that getter.
 */
package org.dorvorix.core.clean.feature.ui.epin;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;
import java.util.HashMap;
import org.dorvorix.core.clean.feature.ui.epin.model.CardsPresentation;

/**
 * Arguments of the ePIN card chooser: the cards to choose from, null when not set.
 */
public class SelectCardFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private SelectCardFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SelectCardFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SelectCardFragmentArgs __result = new SelectCardFragmentArgs();
    // The class loader is set first so getParcelable can rebuild the CardsPresentation stored
    // under cards.
    bundle.setClassLoader(SelectCardFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("cards")) {
      __result.arguments.put("cards", (CardsPresentation) bundle.getParcelable("cards"));
    }
    return __result;
  }

  public CardsPresentation getCards() {
    return arguments.containsKey("cards") ? (CardsPresentation) arguments.get("cards") : null;
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The cast needs CardsPresentation to be Parcelable; a null value passes the cast and is still
    // written under the key.
    __result.putParcelable("cards", (Parcelable) getCards());
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    SelectCardFragmentArgs that = (SelectCardFragmentArgs) object;
    // Two args are equal when both values are null or CardsPresentation.equals says they match.
    return (getCards() == null ? that.getCards() == null : getCards().equals(that.getCards()));
  }

  @Override
  public int hashCode() {
    int result = 1;
    // A null value hashes to 31 * 1 + 0 = 31.
    result = 31 * result + (getCards() != null ? getCards().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SelectCardFragmentArgs{" + "cards=" + getCards() + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setCards(CardsPresentation cards) {
      this.arguments.put("cards", cards);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public SelectCardFragmentArgs build() {
      SelectCardFragmentArgs result = new SelectCardFragmentArgs();
      // Copies the builder's map, so later setCards calls on the builder leave args already built
      // unchanged.
      result.arguments.putAll(this.arguments);
      return result;
    }
  }
}
