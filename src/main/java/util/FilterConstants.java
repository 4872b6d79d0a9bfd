package util;

import filter.FilterType;

public final class FilterConstants {
    /** The filter list's entries, in display order. */
    public static final FilterType[] FILTER_TYPES = FilterType.values();

    private FilterConstants() {
    }
}
