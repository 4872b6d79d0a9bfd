/*
 * Holds typed references to the root LinearLayout and twenty-five child views of the fragment_tab3
 * layout. inflate turns the layout resource into views and hands the root to bind. bind looks up
 * each child by id in a fixed order, stops at the first one not found and throws with that id's
 * resource name. The private constructor is reached only when all are found, so an instance never
 * has a missing view. Callers either inflate through this class or pass an already inflated root
 * to bind, and getRoot returns that root.
 */
package com.zenreria.zdzq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diy.studio.app.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenreria.zdzq.view.ColorPickerView;
import com.zero.magicshow.core.widget.MagicImageView;
import com.zero.magicshow.stickers.StickerView;

/**
 * Typed view references for the fragment_tab3 layout, all non-null once bind returns.
 */
public final class FragmentTab3Binding implements ViewBinding {
  /**
   * This must be a LinearLayout because bind casts the given root to that type, so a layout with
   * another root element would throw ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView colorBlue;

  @NonNull
  public final ImageView colorGreen;

  @NonNull
  public final ImageView colorMagenta;

  @NonNull
  public final LinearLayout colorPanel;

  /**
   * colorPicker and shadePicker are both ColorPickerView bars, each reporting the colour under a
   * touch to its own listener.
   */
  @NonNull
  public final ColorPickerView colorPicker;

  @NonNull
  public final ImageView colorRed;

  @NonNull
  public final TextView colorTitle;

  @NonNull
  public final ImageView colorYellow;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final RecyclerView filterList;

  @NonNull
  public final MagicImageView filterView;

  @NonNull
  public final ImageView imageOriginal;

  @NonNull
  public final ImageView imgMcolors;

  @NonNull
  public final Button preview;

  @NonNull
  public final TextView selectBackground;

  @NonNull
  public final ColorPickerView shadePicker;

  @NonNull
  public final RecyclerView stickerList;

  @NonNull
  public final FrameLayout stickerPanel;

  /**
   * A StickerView, the type StickerHelper adds image and text stickers to.
   */
  @NonNull
  public final StickerView stickerView;

  @NonNull
  public final TextView tabBackground;

  @NonNull
  public final TextView tabFilter;

  @NonNull
  public final TextView tabSticker;

  @NonNull
  public final TextView tabText;

  @NonNull
  public final QMUITopBarLayout topBar;

  @NonNull
  public final RecyclerView typefaceList;

  /**
   * Private, so instances come only from bind, after every argument has been checked non-null.
   */
  private FragmentTab3Binding(@NonNull LinearLayout rootView, @NonNull ImageView colorBlue,
      @NonNull ImageView colorGreen, @NonNull ImageView colorMagenta,
      @NonNull LinearLayout colorPanel, @NonNull ColorPickerView colorPicker,
      @NonNull ImageView colorRed, @NonNull TextView colorTitle, @NonNull ImageView colorYellow,
      @NonNull FrameLayout contentLayout, @NonNull RecyclerView filterList,
      @NonNull MagicImageView filterView, @NonNull ImageView imageOriginal,
      @NonNull ImageView imgMcolors, @NonNull Button preview, @NonNull TextView selectBackground,
      @NonNull ColorPickerView shadePicker, @NonNull RecyclerView stickerList,
      @NonNull FrameLayout stickerPanel, @NonNull StickerView stickerView,
      @NonNull TextView tabBackground, @NonNull TextView tabFilter, @NonNull TextView tabSticker,
      @NonNull TextView tabText, @NonNull QMUITopBarLayout topBar,
      @NonNull RecyclerView typefaceList) {
    this.rootView = rootView;
    this.colorBlue = colorBlue;
    this.colorGreen = colorGreen;
    this.colorMagenta = colorMagenta;
    this.colorPanel = colorPanel;
    this.colorPicker = colorPicker;
    this.colorRed = colorRed;
    this.colorTitle = colorTitle;
    this.colorYellow = colorYellow;
    this.contentLayout = contentLayout;
    this.filterList = filterList;
    this.filterView = filterView;
    this.imageOriginal = imageOriginal;
    this.imgMcolors = imgMcolors;
    this.preview = preview;
    this.selectBackground = selectBackground;
    this.shadePicker = shadePicker;
    this.stickerList = stickerList;
    this.stickerPanel = stickerPanel;
    this.stickerView = stickerView;
    this.tabBackground = tabBackground;
    this.tabFilter = tabFilter;
    this.tabSticker = tabSticker;
    this.tabText = tabText;
    this.topBar = topBar;
    this.typefaceList = typefaceList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind was given; the binding holds no other reference to
    // it.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not turned into layout params.
   */
  @NonNull
  public static FragmentTab3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * AdFragment looks up this three-argument inflate by name and parameter types through
   * reflection, so its signature must stay as it is for fragments using this binding.
   */
  @NonNull
  public static FragmentTab3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root instead of parent, while the
    // parent still generates the root's layout params.
    View root = inflater.inflate(R.layout.fragment_tab3, parent, false);
    // When this is true, parent must be non-null. The root is added by hand, and bind still
    // receives the root itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere, as long as it is a LinearLayout containing all 25
   * ids.
   */
  @NonNull
  public static FragmentTab3Binding bind(@NonNull View rootView) {
    // Set before each lookup so that, when a lookup fails, it names that view's id for the error
    // message.
    int id;
    // Any break leaves the block early and falls through to the throw; only a complete pass
    // reaches the return inside.
    missingId: {
      id = R.id.color_blue;
      // findChildViewById searches the root's descendants, not the root itself, so an id placed on
      // the root element would not be found.
      ImageView colorBlue = ViewBindings.findChildViewById(rootView, id);
      if (colorBlue == null) {
        break missingId;
      }

      // Lookups run in this fixed order. If color_blue is present and color_green is absent, the
      // break here leaves id as R.id.color_green, and the exception names that one even if later
      // views are missing too.
      id = R.id.color_green;
      ImageView colorGreen = ViewBindings.findChildViewById(rootView, id);
      if (colorGreen == null) {
        break missingId;
      }

      id = R.id.color_magenta;
      ImageView colorMagenta = ViewBindings.findChildViewById(rootView, id);
      if (colorMagenta == null) {
        break missingId;
      }

      id = R.id.color_panel;
      // findChildViewById's result is cast to the declared type on assignment, so a view of
      // another class under this id throws ClassCastException instead of reaching the missing-id
      // path.
      LinearLayout colorPanel = ViewBindings.findChildViewById(rootView, id);
      if (colorPanel == null) {
        break missingId;
      }

      id = R.id.color_picker;
      ColorPickerView colorPicker = ViewBindings.findChildViewById(rootView, id);
      if (colorPicker == null) {
        break missingId;
      }

      id = R.id.color_red;
      ImageView colorRed = ViewBindings.findChildViewById(rootView, id);
      if (colorRed == null) {
        break missingId;
      }

      id = R.id.color_title;
      TextView colorTitle = ViewBindings.findChildViewById(rootView, id);
      if (colorTitle == null) {
        break missingId;
      }

      id = R.id.color_yellow;
      ImageView colorYellow = ViewBindings.findChildViewById(rootView, id);
      if (colorYellow == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.filter_list;
      RecyclerView filterList = ViewBindings.findChildViewById(rootView, id);
      if (filterList == null) {
        break missingId;
      }

      id = R.id.filter_view;
      MagicImageView filterView = ViewBindings.findChildViewById(rootView, id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.image_original;
      ImageView imageOriginal = ViewBindings.findChildViewById(rootView, id);
      if (imageOriginal == null) {
        break missingId;
      }

      id = R.id.img_mcolors;
      ImageView imgMcolors = ViewBindings.findChildViewById(rootView, id);
      if (imgMcolors == null) {
        break missingId;
      }

      id = R.id.preview;
      Button preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.select_background;
      TextView selectBackground = ViewBindings.findChildViewById(rootView, id);
      if (selectBackground == null) {
        break missingId;
      }

      id = R.id.shade_picker;
      ColorPickerView shadePicker = ViewBindings.findChildViewById(rootView, id);
      if (shadePicker == null) {
        break missingId;
      }

      id = R.id.sticker_list;
      RecyclerView stickerList = ViewBindings.findChildViewById(rootView, id);
      if (stickerList == null) {
        break missingId;
      }

      id = R.id.sticker_panel;
      FrameLayout stickerPanel = ViewBindings.findChildViewById(rootView, id);
      if (stickerPanel == null) {
        break missingId;
      }

      id = R.id.sticker_view;
      StickerView stickerView = ViewBindings.findChildViewById(rootView, id);
      if (stickerView == null) {
        break missingId;
      }

      id = R.id.tab_background;
      TextView tabBackground = ViewBindings.findChildViewById(rootView, id);
      if (tabBackground == null) {
        break missingId;
      }

      id = R.id.tab_filter;
      TextView tabFilter = ViewBindings.findChildViewById(rootView, id);
      if (tabFilter == null) {
        break missingId;
      }

      id = R.id.tab_sticker;
      TextView tabSticker = ViewBindings.findChildViewById(rootView, id);
      if (tabSticker == null) {
        break missingId;
      }

      id = R.id.tab_text;
      TextView tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      // A QMUITopBarLayout; AdFragment.setupToolbar sets such a bar's title from the activity
      // title.
      id = R.id.top_bar;
      QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.typeface_list;
      RecyclerView typefaceList = ViewBindings.findChildViewById(rootView, id);
      if (typefaceList == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeeded, so every view passed here is non-null.
      return new FragmentTab3Binding((LinearLayout) rootView, colorBlue, colorGreen, colorMagenta,
          colorPanel, colorPicker, colorRed, colorTitle, colorYellow, contentLayout, filterList,
          filterView, imageOriginal, imgMcolors, preview, selectBackground, shadePicker,
          stickerList, stickerPanel, stickerView, tabBackground, tabFilter, tabSticker, tabText,
          topBar, typefaceList);
    }
    // getResourceName turns the numeric id into a package:type/entry string, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // When inflate is reached through reflection, as in AdFragment, this exception arrives wrapped
    // in an InvocationTargetException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
