// Stand-in for the media picker library's MediaPickerParameter (not served here): what to pick,
// how many, and the request code handed back with the result.
package com.doris.media.picker.model;

public class MediaPickerParameter {
    private String mimeType = "*/*";
    private int max = 1;
    private int min = 1;
    private int requestCode;

    public MediaPickerParameter image() {
        mimeType = "image/*";
        return this;
    }

    public MediaPickerParameter max(int max) {
        this.max = max;
        return this;
    }

    public MediaPickerParameter min(int min) {
        this.min = min;
        return this;
    }

    public MediaPickerParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getMax() {
        return max;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
