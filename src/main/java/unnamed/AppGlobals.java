package unnamed;

import android.graphics.Bitmap;

/** State shared between the screens: the photo being edited and the last saved picture. */
public class AppGlobals {
    /** The photo the editor shows: set by the start screen after cropping, or by the editor's gallery pick. */
    public static Bitmap pickedBitmap;
    /** The path of the PNG the editor saved last, shown by the preview screen. */
    public static String savedImagePath;
    /** Reset each time the editor opens. */
    public static int editState;
}
