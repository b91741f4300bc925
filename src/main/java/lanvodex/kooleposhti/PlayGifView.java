/*
 * Plays an animated image in a loop: setImageResource decodes a raw resource and resets the clock,
 * and each onDraw picks the frame from elapsed time, draws it and invalidates to draw again.
 */
package lanvodex.kooleposhti;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class PlayGifView extends View {

    private Movie mMovie;
    private long mMovieStart;

    public PlayGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movie draws on a software canvas only
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void setImageResource(int resId) {
        mMovie = Movie.decodeStream(getResources().openRawResource(resId));
        mMovieStart = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        int duration = mMovie.duration();
        // Elapsed time wraps by the duration, so 2500 ms into a 1000 ms animation shows position
        // 500; a zero duration would make the modulo fail, hence 0.
        mMovie.setTime(duration == 0 ? 0 : (int) ((now - mMovieStart) % duration));
        mMovie.draw(canvas, 0, 0);
        invalidate();
    }
}
