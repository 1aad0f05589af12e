/*
 * Supplies a Gallery with one image view per entry of a drawable id array. It reuses the view the
 * Gallery hands back when that view is an ImageView.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Images of a question's gallery, one square ImageView of the given size per drawable id. An id
 * of 0 (a name that resolved to nothing) shows an empty square.
 */
public class GalleryAdapter extends BaseAdapter {
    private Activity activity;
    private Integer[] drawableIds;
    private int size;

    public GalleryAdapter(Activity activity, Integer[] drawableIds, int size) {
        this.activity = activity;
        this.drawableIds = drawableIds;
        this.size = size;
    }

    @Override
    public int getCount() {
        return drawableIds.length;
    }

    @Override
    public Object getItem(int position) {
        return drawableIds[position];
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so repeated drawables are still separate items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
        // A null or non-positive id clears the image, so a reused view never keeps the picture of
        // the item it showed before.
        if (drawableIds[position] != null && drawableIds[position] > 0) {
            image.setImageResource(drawableIds[position]);
        } else {
            image.setImageDrawable(null);
        }
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Gallery.LayoutParams, because the Gallery places these views; set on every call so
        // reused views keep the size.
        image.setLayoutParams(new Gallery.LayoutParams(size, size));
        return image;
    }
}
