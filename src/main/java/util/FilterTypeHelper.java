/*
 * Maps each FilterType to the label and the thumbnail drawable the filter list shows for it.
 */
package util;

import com.zenreria.zdzq.R;

import filter.FilterType;

/**
 * Each filter's label and thumbnail in the filter list.
 */
public final class FilterTypeHelper {
    private FilterTypeHelper() {
    }

    public static String getFilterName(FilterType type) {
        switch (type) {
            case GRAY:
                return "黑白";
            case SEPIA:
                return "怀旧";
            case INVERT:
                return "反色";
            case WARM:
                return "暖色";
            case COOL:
                return "冷色";
            // Covers NONE, and any constant without a case of its own, with the original-image
            // label.
            default:
                return "原图";
        }
    }

    public static int getFilterImage(FilterType type) {
        switch (type) {
            case GRAY:
                return R.drawable.filter_gray;
            case SEPIA:
                return R.drawable.filter_sepia;
            case INVERT:
                return R.drawable.filter_invert;
            case WARM:
                return R.drawable.filter_warm;
            case COOL:
                return R.drawable.filter_cool;
            // Same fallback as getFilterName: a constant without a case here gets the NONE
            // thumbnail.
            default:
                return R.drawable.filter_none;
        }
    }
}
