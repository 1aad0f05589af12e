/*
 * Clears a button's compound images and, when the given name resolves to a drawable resource,
 * attaches that drawable at one side of the button. The image width comes from the screen width,
 * the orientation and the image size in the settings, and the height from the settings' aspect
 * ratio.
 */
package app.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import java.util.HashMap;
import java.util.Map;

public class ButtonImageHelper {
    private Map cache;
    private Context context;
    private AppSettings settings;
    /**
     * Height and width persist between calls, so a call whose size setting matches no branch
     * reuses the previous call's width.
     */
    private int height;
    private int width;

    public ButtonImageHelper(Context context, AppSettings settings) {
        this.context = context;
        this.settings = settings;
        cache = new HashMap();
    }

    /**
     * Returns true only when the name is neither empty nor "null" and resolves to a drawable id
     * above zero. The existing compound drawables are cleared first, so a failed lookup leaves the
     * button with no image.
     */
    public boolean loadButtonImage(Button button, String fileName, int screenWidth, int positionMode) {
        final int orientation = context.getResources().getConfiguration().orientation;
        final boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;

        boolean found = false;

        button.setCompoundDrawables(null, null, null, null);

        if (!fileName.equals("")&&!fileName.equals("null")) {
            // Sizes 1 and 2 give a quarter of the screen in portrait and a sixth in landscape, and
            // sizes 3 and 4 give a half and a third. For example, 1080 px in portrait at size 3
            // gives 540 px. Any other size keeps the old width, which is zero before the first
            // call.
            if (settings.getImageSize() == 2) {
                this.width = isPortrait ? screenWidth / 4 : screenWidth / 6;
            } else if (settings.getImageSize() == 1) {
                this.width = isPortrait ? screenWidth / 4 : screenWidth / 6;
            } else if (settings.getImageSize() == 3) {
                this.width = isPortrait ? screenWidth / 2 : screenWidth / 3;
            } else if (settings.getImageSize() == 4) {
                this.width = isPortrait ? screenWidth / 2 : screenWidth / 3;
            }
            // For example, a width of 540 and a ratio of 0.75 give a height of 405.
            this.height = (int) (width * settings.getImageAspectRatio());

            fileName = ImageUtils.toResourceName(fileName);

            if (ImageUtils.getDrawableId(context,fileName) > 0) {
                button.setVisibility(View.VISIBLE);

                Drawable imageDrawable = ImageUtils.getDrawable(context, fileName);

                // Mode 2 places the image left, 1 right, 3 top and 4 bottom. Any other mode
                // attaches nothing but still returns true.
                if (positionMode == 2) {
                    ImageUtils.setDrawableLeft(button, imageDrawable, width, height);
                } else if (positionMode == 1) {
                    ImageUtils.setDrawableRight(button, imageDrawable, width, height);
                } else if (positionMode == 3) {
                    ImageUtils.setDrawableTop(button, imageDrawable, width, height);
                } else if (positionMode == 4) {
                    ImageUtils.setDrawableBottom(button, imageDrawable, width, height);
                }

                found = true;
            } else {
                System.out.println("Esta imagen online debe estar estática");
            }
        }
        return found;
    }
}
