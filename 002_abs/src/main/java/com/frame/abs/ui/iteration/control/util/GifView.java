/*
 * An ImageView that shows a GIF read from the official directory by animating it with Movie, or
 * otherwise shows the path decoded as a bitmap. setImagePath sets the shared movie and isError
 * fields. onDraw draws the frame at currentAnimationTime, then works out the next frame time and
 * calls invalidate, so redraws keep coming while a GIF decoded without error.
 */
package com.frame.abs.ui.iteration.control.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.SystemTool;

public class GifView extends ImageView {
    private Movie movie = null;
    private long movieStart = 0;
    private int currentAnimationTime = 0;
    //指定时间
    private final int DEFAULT_MOVIE_VIEW_DURATION = 1000;
    private Boolean isError = true;
    protected float scaleScreen = 1;

    public GifView(@NonNull Context context) {
        super(context);
        // Screen width over 1080, capped at 1, so frames are only ever shrunk: 720 px gives 0.667
        // and 1440 px gives 1.
        this.scaleScreen = ((float) EnvironmentTool.getInstance().getScreenWidth()) / 1080;
        if (this.scaleScreen >= 1) {
            this.scaleScreen = 1;
        }
    }

    public GifView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.scaleScreen = ((float) EnvironmentTool.getInstance().getScreenWidth()) / 1080;
        if (this.scaleScreen >= 1) {
            this.scaleScreen = 1;
        }
    }

    public GifView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.scaleScreen = ((float) EnvironmentTool.getInstance().getScreenWidth()) / 1080;
        if (this.scaleScreen >= 1) {
            this.scaleScreen = 1;
        }
    }

    //解析gif和各种图片
    public void setImagePath(String imagePath) {
        // An empty path only clears the drawable and leaves movie and isError as they were.
        if (SystemTool.isEmpty(imagePath)) {
            this.setImageDrawable(null);
        } else {
            if (imagePath.endsWith(".gif") || imagePath.endsWith(".GIF")) {
                try {
                    // The GIF is read from the official directory, while the bitmap fallback below
                    // passes imagePath as given.
                    movie = Movie.decodeFile(EnvironmentTool.getInstance().getOfficialDir() + "/" + imagePath);
                    isError = movie == null;
                } catch (Exception e) {
                    isError = true;
                }
            } else {
                movie = null;
                isError = true;
            }

            // isError is true for any non-GIF path, so it decodes as a bitmap here.
            if (isError) {
                Bitmap loadCover = ImageTool.decodeFile(imagePath);
                if (loadCover != null) {
                    setImageBitmap(loadCover);
                }
            }
        }
    }

    /**
     * True when the last path gave no playable GIF, and also before any path is set.
     */
    public boolean Error() {
        return isError;
    }

    private void drawMovieFrame(Canvas canvas) {
        if (movie != null) {
            movie.setTime(currentAnimationTime);
        }

        canvas.save();
        canvas.scale(this.scaleScreen, this.scaleScreen);
        if (movie != null) {
            movie.draw(canvas, 0, 0);
        }
        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This draws the frame timed on the previous pass, so the first pass draws time 0.
        drawMovieFrame(canvas);//绘制当前gif帧
        if (this.movie == null) {
            super.onDraw(canvas);
        } else if (isError) {
            super.onDraw(canvas);
        } else if (this.movie != null) {
            long now = SystemClock.uptimeMillis();
            // movieStart is set on the first animated draw and never reset, so a GIF set later
            // keeps the same timeline.
            if (movieStart == 0) movieStart = now;
            if (movie != null) {
                int dur = movie.duration();
                // Falling back to 1000 ms keeps the modulo below from dividing by zero.
                if (dur == 0)
                    dur = DEFAULT_MOVIE_VIEW_DURATION;
                // With an 800 ms GIF and 2000 ms elapsed, the time is 2000 % 800 = 400.
                currentAnimationTime = (int) ((now - movieStart) % dur);
            }
            invalidate();
        }
    }
}
