/*
 * Decodes the saved picture once, at full size, when the screen is created, and gives it to the
 * layout's image view; nothing reloads it afterwards.
 */
package com.Briderix.Photo.Frame.Collection.chritmasphotoframe.CHRITMAS_Activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.Briderix.Photo.Frame.Collection.chritmasphotoframe.R;

import unnamed.AppGlobals;

/** Shows the picture the editor saved last, at AppGlobals.savedImagePath. */
public class CHRITMAS_Save_PreViewActivity extends Activity {
    public ImageView savedImage;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.chritmas_save_preview);
        this.savedImage = (ImageView) findViewById(R.id.saved_image);
        // A file that cannot be decoded gives null, and the view then shows no picture.
        this.savedImage.setImageBitmap(BitmapFactory.decodeFile(AppGlobals.savedImagePath));
    }
}
