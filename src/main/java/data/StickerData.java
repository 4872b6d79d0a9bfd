package data;

import com.zenreria.zdzq.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The image stickers offered in the sticker grid, as drawable resource ids.
 */
public final class StickerData {
    private StickerData() {
    }

    public static List<Integer> getStickerList() {
        return new ArrayList<>(Arrays.asList(R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3,
                R.drawable.sticker_4, R.drawable.sticker_5, R.drawable.sticker_6));
    }
}
