package com.Briderix.Photo.Frame.Collection.chritmasphotoframe.CHRITMAS_Simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.Briderix.Photo.Frame.Collection.chritmasphotoframe.R;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picture at the "image-path" extra with a free rectangle. Save writes the cropped part
 * back to that same path as a JPEG and returns RESULT_OK with "image-path"; Cancel returns
 * RESULT_CANCELED and leaves the file alone.
 */
public class CHRITMAS_CropImage extends Activity {
    public String imagePath;
    public Bitmap bitmap;
    public CHRITMAS_CropImageView cropView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.chritmas_crop_image);
        this.imagePath = getIntent().getStringExtra("image-path");
        // The full-size picture is decoded, and the crop rectangle is in its pixels.
        this.bitmap = BitmapFactory.decodeFile(this.imagePath);
        this.cropView = (CHRITMAS_CropImageView) findViewById(R.id.crop_image);
        this.cropView.setImageBitmap(this.bitmap);
        findViewById(R.id.crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.crop_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveCrop();
            }
        });
    }

    public final void saveCrop() {
        Rect rect = this.cropView.getCropRect();
        // The view keeps the rectangle inside the picture, so these bounds fit the bitmap.
        Bitmap cropped = Bitmap.createBitmap(this.bitmap, rect.left, rect.top, rect.width(), rect.height());
        // This overwrites the source file, so the caller reads the crop from the path it passed;
        // the data is JPEG whatever the file's name.
        try (FileOutputStream out = new FileOutputStream(this.imagePath)) {
            // Quality 95 on the 0 to 100 scale.
            cropped.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            // The caller reads the file back, so a failed write must not report success.
            Log.e("#crop", String.valueOf(e));
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        result.putExtra("image-path", this.imagePath);
        setResult(RESULT_OK, result);
        finish();
    }
}
