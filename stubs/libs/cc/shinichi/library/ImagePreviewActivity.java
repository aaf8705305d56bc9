// Stand-in for BigImageViewPager (cc.shinichi.library): the full-screen viewer that ImagePreview.start() opens; pages through the images from the chosen index.
package cc.shinichi.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class ImagePreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        final ImagePreview preview = ImagePreview.getInstance();
        final List<String> images = preview.imageList;
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePreviewActivity.this);
                // Images are only fitted to the screen in this stub, with no pinch zoom, unlike
                // BigImageViewPager, whose viewer lets the user zoom into an image.
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (preview.enableDragClose) {
                    imageView.setOnTouchListener(new DragCloseListener());
                }
                Glide.with(ImagePreviewActivity.this).load(images.get(position)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(preview.index);
        setContentView(pager);
    }

    /** Closes the viewer when the image is dragged down by more than a fifth of its height. */
    private class DragCloseListener implements View.OnTouchListener {
        private float downY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downY = event.getRawY();
            } else if (event.getAction() == MotionEvent.ACTION_UP && event.getRawY() - downY > v.getHeight() / 5f) {
                finish();
            }
            return true;
        }
    }
}
