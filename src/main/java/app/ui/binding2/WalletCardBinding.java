/*
 * Abstract binding holder for a wallet card layout with twenty-four final view references: text
 * views, icons, the card and several RelativeLayout rows. It carries three bindable values, the
 * SybeTraData walletData and the ints selectedIndex and displayMode, each set through its own
 * abstract setter. Nothing in this class reads them, so how they shape the views is decided by the
 * concrete subclass.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.SybeTraData;

public abstract class WalletCardBinding extends ViewDataBinding {
  /**
   * Null until setWalletData is called.
   */
  public SybeTraData walletData;

  /**
   * Both ints default to 0 until their setters run, and no range is enforced here.
   */
  public int selectedIndex;

  public int displayMode;

  public final AppCompatTextView amountText;

  public final CardView cardView;

  public final RelativeLayout balanceAvailableRow;

  public final RelativeLayout bankDateRow;

  public final AppCompatTextView balanceAvailable;

  public final AppCompatTextView bankIbanCode;

  public final AppCompatTextView bankIbanText;

  public final AppCompatTextView cardAccountId;

  public final AppCompatTextView currencyText;

  public final AppCompatTextView dateForFX;

  public final AppCompatTextView dateToFX;

  public final AppCompatTextView labelText;

  public final ImageView cardAvatarIcon;

  public final RelativeLayout fxValidityRow;

  public final RelativeLayout walletLabelColumn;

  public final ImageView homeEmblemIcon;

  public final AppCompatTextView walletText;

  public final ImageView walletIcon;

  public final ImageView statusIcon;

  public final AppCompatTextView walletValue;

  public final AppCompatTextView detailText;

  public final AppCompatTextView infoText;

  public final AppCompatTextView noteText;

  public final RelativeLayout walletLabelRow;

  /**
   * All twenty-four views are passed positionally and stored unchanged. The parameter order
   * matches the field order, so a subclass must supply them in exactly this sequence, for example
   * the CardView second and the last RelativeLayout as walletLabelRow.
   */
  public WalletCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView amountText, CardView cardView,
      RelativeLayout balanceAvailableRow, RelativeLayout bankDateRow,
      AppCompatTextView balanceAvailable, AppCompatTextView bankIbanCode,
      AppCompatTextView bankIbanText, AppCompatTextView cardAccountId,
      AppCompatTextView currencyText, AppCompatTextView dateForFX,
      AppCompatTextView dateToFX, AppCompatTextView labelText,
      ImageView cardAvatarIcon, RelativeLayout fxValidityRow,
      RelativeLayout walletLabelColumn, ImageView homeEmblemIcon,
      AppCompatTextView walletText, ImageView walletIcon, ImageView statusIcon,
      AppCompatTextView walletValue, AppCompatTextView detailText,
      AppCompatTextView infoText, AppCompatTextView noteText,
      RelativeLayout walletLabelRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountText = amountText;
    this.cardView = cardView;
    this.balanceAvailableRow = balanceAvailableRow;
    this.bankDateRow = bankDateRow;
    this.balanceAvailable = balanceAvailable;
    this.bankIbanCode = bankIbanCode;
    this.bankIbanText = bankIbanText;
    this.cardAccountId = cardAccountId;
    this.currencyText = currencyText;
    this.dateForFX = dateForFX;
    this.dateToFX = dateToFX;
    this.labelText = labelText;
    this.cardAvatarIcon = cardAvatarIcon;
    this.fxValidityRow = fxValidityRow;
    this.walletLabelColumn = walletLabelColumn;
    this.homeEmblemIcon = homeEmblemIcon;
    this.walletText = walletText;
    this.walletIcon = walletIcon;
    this.statusIcon = statusIcon;
    this.walletValue = walletValue;
    this.detailText = detailText;
    this.infoText = infoText;
    this.noteText = noteText;
    this.walletLabelRow = walletLabelRow;
  }

  /**
   * The setters are separate, so each value can change without resetting the other two.
   */
  public abstract void setWalletData(SybeTraData walletData);

  public abstract void setSelectedIndex(int selectedIndex);

  public abstract void setDisplayMode(int displayMode);
}
