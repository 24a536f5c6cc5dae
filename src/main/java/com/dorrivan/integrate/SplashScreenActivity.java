/*
 * Shows each image under assets/splash full-screen in turn, fading each in and out, then hands
 * control to a subclass through jumpMainActivity. onCreate decodes all images into a list up front
 * and starts playback at index 0. startAnimation then plays them by index, with each animation's
 * end starting the next one. The last one clears the list, hides the view and calls
 * jumpMainActivity, and with no images the call happens at once from onCreate.
 */
package com.dorrivan.integrate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public abstract class SplashScreenActivity extends Activity {

    /**
     * TAG is built from SplashActivity's name, so every subclass logs under that one tag.
     */
    public static final String TAG = SplashActivity.class.getName();


    /**
     * Decoded bitmaps, in the order the asset listing returns them. The list is filled in onCreate
     * and cleared after the last image plays.
     */
    private ArrayList<Bitmap> splash;

    private ImageView view;

    private PowerManager.WakeLock mWakeLock;

    /**
     * Set to this in onCreate. Subclasses use it in jumpMainActivity to start the next activity
     * and finish.
     */
    protected SplashScreenActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;
        view = new ImageView(instance);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(view, params);

        splash = new ArrayList<Bitmap>();


        try {
            // 读取 assets/splash 下的闪屏图片
            String[] sdImg = instance.getAssets().list("splash");
            // Every bitmap is decoded before any animation starts and held until the end, so many
            // or large images are all in memory at once.
            for (int i = 0; i < sdImg.length; i++) {
                InputStream is = instance.getAssets().open("splash/" + sdImg[i]);
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();
                splash.add(bitmap);
                Log.e(TAG, "闪屏 " + (i + 1) + " ==== " + sdImg[i]);
            }
        } catch (IOException e) {
            // An IOException stops loading. Images decoded before it are still shown, and if there
            // are none the splash is skipped.
            Log.e(TAG, "读取 config_intergrate.properties 错误");
        }

        startAnimation(0);
    }

    private void startAnimation(final int index) {
        Log.e(TAG, "开始动画" + index);
        // The index is read only when the list is non-empty, and it stays within 0 to size-1
        // because onAnimationEnd stops at the last image.
        if (splash.size() == 0) {
            // 如果闪屏图片列表为空，则跳转到游戏activity
            jumpMainActivity();
        } else {
            AnimationSet anim = getAnimation();
            view.setImageBitmap(splash.get(index));
            view.setAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Log.e(TAG, "完成动画" + index);
                    // Example with 3 images: the ends of indexes 0 and 1 start indexes 1 and 2,
                    // and the end of index 2 equals size-1, so it triggers the jump.
                    if (index == splash.size() - 1) {
                        splash.clear();
                        view.setVisibility(View.INVISIBLE);
                        jumpMainActivity();
                    } else {
                        startAnimation(index + 1);
                    }
                }
            });
        }
    }

    private AnimationSet getAnimation() {
        // Each image fades in over 500 ms, holds, then fades out from 1500 ms to 2000 ms, so one
        // image takes about 2 s. AnimationSet(false) lets each part keep its own interpolator.
        Animation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        alphaAnimation.setDuration(500);

        Animation alphaAnimation1 = new AlphaAnimation(1, 0);
        alphaAnimation1.setInterpolator(new AccelerateInterpolator());
        alphaAnimation1.setStartOffset(1500);
        alphaAnimation1.setDuration(500);

        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(alphaAnimation);
        animation.addAnimation(alphaAnimation1);
        return animation;
    }

    /**
     * Called once the last image finishes, or at once when there are none. Implementations start
     * the next screen.
     */
    protected abstract void jumpMainActivity();
}
