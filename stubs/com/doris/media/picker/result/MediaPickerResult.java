// Stand-in for the media picker library's MediaPickerResult (not served here): whether anything
// was picked, the request code, and the picked items' uris.
package com.doris.media.picker.result;

import java.util.ArrayList;

public class MediaPickerResult {
    private final boolean picker;
    private final int requestCode;
    private final ArrayList<String> pathData;

    public MediaPickerResult(boolean picker, int requestCode, ArrayList<String> pathData) {
        this.picker = picker;
        this.requestCode = requestCode;
        this.pathData = pathData;
    }

    public boolean isPicker() {
        return picker;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public ArrayList<String> getPathData() {
        return pathData;
    }
}
