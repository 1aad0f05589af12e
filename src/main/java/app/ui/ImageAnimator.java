/*
 * Plays a burst of four copies of one image around a source rectangle and then sends each copy to
 * a target rectangle. Each copy is positioned with top-left frame margins at a random offset from
 * the source. It then scales up, fades in and spins at the same time. When its scale step ends, it
 * slides by the source-to-target offset and is hidden. The image views are created and attached to
 * the activity on the first call, then kept in a list and reused by later calls.
 */
package app.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.res.Colors;
import model.Bounds;

public class ImageAnimator {
    /**
     * Holds the four reused image views. The list is empty until the first animation.
     */
    private List views;
    private Activity activity;
    private int imageRes;

    public ImageAnimator(Activity activity) {
        this.activity = activity;
        this.views = new ArrayList();
        this.imageRes = Colors.animationImage;
    }

    /**
     * The views are created only while the list is empty, so repeated calls move the same four
     * views rather than adding more to the activity.
     */
    private void placeAllViews(List views, Bounds from, Bounds to) {
        if (views.size()==0) {
            views.add(createImageView(imageRes, 0, 0, 0, 0));
            views.add(createImageView(imageRes, 0, 0, 0, 0));
            views.add(createImageView(imageRes, 0, 0, 0, 0));
            views.add(createImageView(imageRes, 0, 0, 0, 0));
        }

        animateIn((ImageView) views.get(0), from, to);
        animateIn((ImageView) views.get(1), from, to);
        animateIn((ImageView) views.get(2), from, to);
        animateIn((ImageView) views.get(3), from, to);
    }

    /**
     * Assumes the view's params are FrameLayout.LayoutParams, which holds for views made by
     * createImageView. The view is moved and resized through its top-left margins and then made
     * visible.
     */
    protected ImageView placeView(ImageView img, int leftInit, int topInit, int widthInit, int heightInit) {
        FrameLayout.LayoutParams imgLayout = (FrameLayout.LayoutParams) img.getLayoutParams();
        imgLayout.leftMargin = leftInit;
        imgLayout.topMargin = topInit;
        imgLayout.width = widthInit;
        imgLayout.height = heightInit;
        imgLayout.gravity = Gravity.TOP | Gravity.LEFT;
        img.setLayoutParams(imgLayout);
        img.requestLayout();
        img.setVisibility(View.VISIBLE);
        return img;
    }

    protected ImageView createImageView(int resImage, int leftInit, int topInit, int widthInit, int heightInit) {
        ImageView img = new ImageView(activity);
        img.setImageResource(resImage);

        // The cast on the next line depends on the activity's content parent having stored these
        // params as FrameLayout.LayoutParams.
        activity.addContentView(img, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams imgLayout = (FrameLayout.LayoutParams) img.getLayoutParams();
        imgLayout.leftMargin = leftInit;
        imgLayout.topMargin = topInit;
        imgLayout.width = widthInit;
        imgLayout.height = heightInit;
        imgLayout.gravity = Gravity.TOP | Gravity.LEFT;
        img.setLayoutParams(imgLayout);
        img.requestLayout();
        return img;
    }

    public void slideOut(final ImageView view, Bounds from, Bounds to) {
        // The offset is target minus source. For example, going from x 100 to x 400 moves the view
        // 300 px right, relative to where it currently sits.
        int incX = to.getX() - from.getX();
        int incY = to.getY() - from.getY();
        Animation translate = new TranslateAnimation(0, incX, 0, incY);
        translate.setDuration(500);
        translate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation a) {
                // The view is hidden at the end because translate animations do not move the view
                // itself, so it would otherwise reappear at its start position.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        view.startAnimation(translate);
    }

    public void animateFromTo(final Bounds from, final Bounds to) {
        placeAllViews(views, from, to);
    }

    public void animateIn(final ImageView imageView, final Bounds from, final Bounds to) {
        // Each copy is placed at the source point plus a random value from randomBetween minus
        // half the source size. This scatters the four copies around that point, and each copy is
        // as large as the source rectangle.
        placeView(imageView,
                from.getX() + (ImageUtils.randomBetween(from.getWidth(), 0) - from.getWidth() / 2),
                from.getY() + (ImageUtils.randomBetween(from.getHeight(), 0) - from.getHeight() / 2),
                from.getWidth(),
                from.getHeight()
        );

        // The spin repeats forever. It stops only when slideOut starts a new animation on the
        // view, which replaces this set.
        RotateAnimation rotate = new RotateAnimation(0, ImageUtils.randomBetween(120, 100), Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setFillAfter(true);

        Animation fadeAnim = new AlphaAnimation(0.2f, 1);
        fadeAnim.setDuration(1000);
        fadeAnim.setFillAfter(true);
        // The value is a random integer scaled down by 1000. For example, 650 / 1000 gives a final
        // scale of 0.65 of the view's size.
        float finalScale = ImageUtils.randomBetween(800, 500) / 1000f;
        Animation scale = new ScaleAnimation(0f, finalScale, 0f, finalScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(1000);
        scale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation a) {
                // Chains the slide only after the 1000 ms scale step has finished.
                slideOut(imageView, from, to);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                imageView.setVisibility(View.VISIBLE);
            }
        });
        // false lets each child animation keep its own interpolator.
        AnimationSet an = new AnimationSet(false);

        an.addAnimation(rotate);
        an.addAnimation(fadeAnim);
        an.addAnimation(scale);

        imageView.startAnimation(an);
    }
}
