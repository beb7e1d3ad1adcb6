package com.Briderix.Photo.Frame.Collection.chritmasphotoframe.CHRITMAS_Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.Briderix.Photo.Frame.Collection.chritmasphotoframe.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * My Album: a grid of the PNG pictures the editor saved under external storage/app_name, one
 * thumbnail a cell. A missing or empty folder gives an empty grid.
 */
public class CHRITMAS_Gridview_Activity extends Activity {
    /** Thumbnails are decoded at a quarter of each side, enough for a grid cell. */
    private static final int THUMB_SAMPLE = 4;

    public GridView albumGrid;
    public List<File> pictures;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.chritmas_gridview_activity);
        this.pictures = new ArrayList<>();
        // The same folder SaveImageTask writes into.
        File[] files = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name)).listFiles();
        if (files != null) {
            // Arrays.sort orders the files by path, so the grid lists pictures by name: first.png
            // comes before second.png.
            Arrays.sort(files);
            for (File file : files) {
                // Only names ending in lower-case ".png" are listed; a name ending in ".PNG" and
                // any other file in the folder are skipped.
                if (file.getName().endsWith(".png")) {
                    this.pictures.add(file);
                }
            }
        }
        this.albumGrid = (GridView) findViewById(R.id.album_grid);
        this.albumGrid.setAdapter(new AlbumAdapter());
    }

    @Override
    public void onBackPressed() {
        // The start screen finished itself when it opened the album, so back opens it again.
        Intent intent = new Intent(this, CHRITMAS_Start_Activity.class);
        // If a start screen is still in the task, CLEAR_TOP drops the screens above it instead of
        // stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public class AlbumAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public File getItem(int i) {
            return pictures.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ImageView cell = (ImageView) view;
            if (cell == null) {
                cell = new ImageView(CHRITMAS_Gridview_Activity.this);
                // A cell's height is a third of the grid's width when the cell is first made: a
                // 900-pixel grid gives 300-pixel cells.
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewGroup.getWidth() / 3));
                cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = THUMB_SAMPLE;
            // Decoded again each time a cell is bound, reused cells included; a sample of 4 turns
            // a 2000×1600 picture into a 500×400 bitmap, a sixteenth of the pixels.
            cell.setImageBitmap(BitmapFactory.decodeFile(getItem(i).getPath(), options));
            return cell;
        }
    }
}
