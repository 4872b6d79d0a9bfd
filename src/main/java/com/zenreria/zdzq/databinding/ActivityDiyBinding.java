/*
 * Maps the activity_diy layout onto typed, final view fields so callers can use the views without
 * casts or id lookups. Either inflate method builds the view tree and hands it to bind. bind looks
 * up every child by id in a fixed order and calls the private constructor only after that, so an
 * instance exists only when all 28 child views were found. The first absent id stops the lookup
 * and becomes a NullPointerException that names it. getRoot returns the layout's top view, typed
 * as QMUIWindowInsetLayout2.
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

import com.mvgxews.rtgprqerh.fqaqcltvfm.R;
import com.zenreria.zdzq.view.ColorPickerView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;
import com.zero.magicshow.core.widget.MagicImageView;
import com.zero.magicshow.stickers.StickerView;

public final class ActivityDiyBinding implements ViewBinding {
  /**
   * Top view of the inflated layout; it is kept private and exposed only through getRoot.
   */
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  /**
   * colorList and colorPicker share the ColorPickerView type and differ only by layout id, so
   * swapping the ids in the XML would swap what each field points at without any error.
   */
  @NonNull
  public final ColorPickerView colorList;

  @NonNull
  public final ColorPickerView colorPicker;

  @NonNull
  public final LinearLayout diyLinear1;

  @NonNull
  public final TextView diyTv1;

  @NonNull
  public final TextView diyTv2;

  @NonNull
  public final TextView diyTv3;

  @NonNull
  public final TextView diyTv4;

  @NonNull
  public final FrameLayout flPicture;

  @NonNull
  public final FrameLayout flSticker;

  @NonNull
  public final ImageView imageOriginal;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final ImageView imgBlue;

  @NonNull
  public final ImageView imgGreen;

  @NonNull
  public final ImageView imgMagenta;

  @NonNull
  public final ImageView imgMcolors;

  @NonNull
  public final ImageView imgRed;

  @NonNull
  public final ImageView imgYellow;

  /**
   * Bound as a QMUIRadiusImageView2 rather than a plain ImageView, so its QMUI-specific setters
   * are available without a cast.
   */
  @NonNull
  public final QMUIRadiusImageView2 ivTab1Bp;

  @NonNull
  public final MagicImageView magicImage;

  @NonNull
  public final Button psShow;

  @NonNull
  public final QMUIAlphaImageButton qibFold;

  /**
   * The three RecyclerViews get no adapter or layout manager here; the code that uses this binding
   * must set them before the lists show any items.
   */
  @NonNull
  public final RecyclerView recyclerFilter;

  @NonNull
  public final RecyclerView recyclerSticker;

  @NonNull
  public final RecyclerView recyclerTypeface;

  @NonNull
  public final StickerView sticker;

  @NonNull
  public final LinearLayout tabs;

  @NonNull
  public final QMUITopBarLayout topbar;

  @NonNull
  public final TextView tpyeTv;

  /**
   * Reached only from bind, which checks each argument for null first. Every public field is final
   * and set here once, so a binding's views never change after construction.
   */
  private ActivityDiyBinding(@NonNull QMUIWindowInsetLayout2 rootView,
      @NonNull ColorPickerView colorList, @NonNull ColorPickerView colorPicker,
      @NonNull LinearLayout diyLinear1, @NonNull TextView diyTv1, @NonNull TextView diyTv2,
      @NonNull TextView diyTv3, @NonNull TextView diyTv4, @NonNull FrameLayout flPicture,
      @NonNull FrameLayout flSticker, @NonNull ImageView imageOriginal, @NonNull ImageView imgAdd,
      @NonNull ImageView imgBlue, @NonNull ImageView imgGreen, @NonNull ImageView imgMagenta,
      @NonNull ImageView imgMcolors, @NonNull ImageView imgRed, @NonNull ImageView imgYellow,
      @NonNull QMUIRadiusImageView2 ivTab1Bp, @NonNull MagicImageView magicImage,
      @NonNull Button psShow, @NonNull QMUIAlphaImageButton qibFold,
      @NonNull RecyclerView recyclerFilter, @NonNull RecyclerView recyclerSticker,
      @NonNull RecyclerView recyclerTypeface,
      @NonNull StickerView sticker, @NonNull LinearLayout tabs, @NonNull QMUITopBarLayout topbar,
      @NonNull TextView tpyeTv) {
    this.rootView = rootView;
    this.colorList = colorList;
    this.colorPicker = colorPicker;
    this.diyLinear1 = diyLinear1;
    this.diyTv1 = diyTv1;
    this.diyTv2 = diyTv2;
    this.diyTv3 = diyTv3;
    this.diyTv4 = diyTv4;
    this.flPicture = flPicture;
    this.flSticker = flSticker;
    this.imageOriginal = imageOriginal;
    this.imgAdd = imgAdd;
    this.imgBlue = imgBlue;
    this.imgGreen = imgGreen;
    this.imgMagenta = imgMagenta;
    this.imgMcolors = imgMcolors;
    this.imgRed = imgRed;
    this.imgYellow = imgYellow;
    this.ivTab1Bp = ivTab1Bp;
    this.magicImage = magicImage;
    this.psShow = psShow;
    this.qibFold = qibFold;
    this.recyclerFilter = recyclerFilter;
    this.recyclerSticker = recyclerSticker;
    this.recyclerTypeface = recyclerTypeface;
    this.sticker = sticker;
    this.tabs = tabs;
    this.topbar = topbar;
    this.tpyeTv = tpyeTv;
  }

  /**
   * Covariant return: callers get the root as QMUIWindowInsetLayout2 instead of plain View, which
   * holds because bind cast it before construction.
   */
  @Override
  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to resolve the root's layout_ attributes against, so
   * the returned root carries no layout params from the XML until a container adds it.
   */
  @NonNull
  public static ActivityDiyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params for the root while the
    // tree stays detached, so attaching is decided by the flag below.
    View root = inflater.inflate(R.layout.activity_diy, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly;
    // when the flag is false, a null parent is allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that is already inflated, for example one set as an activity's content, as
   * long as its root is a QMUIWindowInsetLayout2 holding every required id. Lookups go through
   * ViewBindings.findChildViewById, so only views below rootView are searched.
   */
  @NonNull
  public static ActivityDiyBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in field order, so when several ids are missing the error names the first one;
      // for example, a layout without img_mcolors and tpye_tv reports img_mcolors.
      id = R.id.color_list;
      ColorPickerView colorList = ViewBindings.findChildViewById(rootView, id);
      if (colorList == null) {
        break missingId;
      }

      id = R.id.color_picker;
      ColorPickerView colorPicker = ViewBindings.findChildViewById(rootView, id);
      if (colorPicker == null) {
        break missingId;
      }

      id = R.id.diy_linear_1;
      LinearLayout diyLinear1 = ViewBindings.findChildViewById(rootView, id);
      if (diyLinear1 == null) {
        break missingId;
      }

      id = R.id.diy_tv_1;
      TextView diyTv1 = ViewBindings.findChildViewById(rootView, id);
      if (diyTv1 == null) {
        break missingId;
      }

      id = R.id.diy_tv_2;
      TextView diyTv2 = ViewBindings.findChildViewById(rootView, id);
      if (diyTv2 == null) {
        break missingId;
      }

      id = R.id.diy_tv_3;
      TextView diyTv3 = ViewBindings.findChildViewById(rootView, id);
      if (diyTv3 == null) {
        break missingId;
      }

      id = R.id.diy_tv_4;
      TextView diyTv4 = ViewBindings.findChildViewById(rootView, id);
      if (diyTv4 == null) {
        break missingId;
      }

      id = R.id.fl_picture;
      FrameLayout flPicture = ViewBindings.findChildViewById(rootView, id);
      if (flPicture == null) {
        break missingId;
      }

      id = R.id.fl_sticker;
      FrameLayout flSticker = ViewBindings.findChildViewById(rootView, id);
      if (flSticker == null) {
        break missingId;
      }

      id = R.id.image_original;
      ImageView imageOriginal = ViewBindings.findChildViewById(rootView, id);
      if (imageOriginal == null) {
        break missingId;
      }

      id = R.id.img_add;
      ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
        break missingId;
      }

      id = R.id.img_blue;
      ImageView imgBlue = ViewBindings.findChildViewById(rootView, id);
      if (imgBlue == null) {
        break missingId;
      }

      id = R.id.img_green;
      ImageView imgGreen = ViewBindings.findChildViewById(rootView, id);
      if (imgGreen == null) {
        break missingId;
      }

      id = R.id.img_magenta;
      ImageView imgMagenta = ViewBindings.findChildViewById(rootView, id);
      if (imgMagenta == null) {
        break missingId;
      }

      id = R.id.img_mcolors;
      ImageView imgMcolors = ViewBindings.findChildViewById(rootView, id);
      if (imgMcolors == null) {
        break missingId;
      }

      id = R.id.img_red;
      ImageView imgRed = ViewBindings.findChildViewById(rootView, id);
      if (imgRed == null) {
        break missingId;
      }

      id = R.id.img_yellow;
      ImageView imgYellow = ViewBindings.findChildViewById(rootView, id);
      if (imgYellow == null) {
        break missingId;
      }

      id = R.id.iv_tab1_bp;
      QMUIRadiusImageView2 ivTab1Bp = ViewBindings.findChildViewById(rootView, id);
      if (ivTab1Bp == null) {
        break missingId;
      }

      id = R.id.magic_image;
      MagicImageView magicImage = ViewBindings.findChildViewById(rootView, id);
      if (magicImage == null) {
        break missingId;
      }

      id = R.id.ps_show;
      Button psShow = ViewBindings.findChildViewById(rootView, id);
      if (psShow == null) {
        break missingId;
      }

      id = R.id.qib_fold;
      QMUIAlphaImageButton qibFold = ViewBindings.findChildViewById(rootView, id);
      if (qibFold == null) {
        break missingId;
      }

      id = R.id.recycler_filter;
      RecyclerView recyclerFilter = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFilter == null) {
        break missingId;
      }

      id = R.id.recycler_sticker;
      RecyclerView recyclerSticker = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSticker == null) {
        break missingId;
      }

      id = R.id.recycler_typeface;
      RecyclerView recyclerTypeface = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTypeface == null) {
        break missingId;
      }

      id = R.id.sticker;
      StickerView sticker = ViewBindings.findChildViewById(rootView, id);
      if (sticker == null) {
        break missingId;
      }

      id = R.id.tabs;
      LinearLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.topbar;
      QMUITopBarLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.tpye_tv;
      TextView tpyeTv = ViewBindings.findChildViewById(rootView, id);
      if (tpyeTv == null) {
        break missingId;
      }

      // The cast comes only after every child is found, so a root of another type fails here with
      // ClassCastException rather than with the missing-id error.
      return new ActivityDiyBinding((QMUIWindowInsetLayout2) rootView, colorList, colorPicker,
          diyLinear1, diyTv1, diyTv2, diyTv3, diyTv4, flPicture, flSticker, imageOriginal, imgAdd,
          imgBlue, imgGreen, imgMagenta, imgMcolors, imgRed, imgYellow, ivTab1Bp, magicImage,
          psShow, qibFold, recyclerFilter, recyclerSticker, recyclerTypeface, sticker, tabs, topbar, tpyeTv);
    }
    // getResourceName turns the numeric id into the package:type/entry form, so the message shows
    // the id's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, so callers of bind and inflate always get either a
    // complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
