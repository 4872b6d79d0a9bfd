package filter;

/**
 * The filters offered, NONE (the original image) first.
 */
public enum FilterType {
    NONE, GRAY, SEPIA, INVERT, WARM, COOL
}
