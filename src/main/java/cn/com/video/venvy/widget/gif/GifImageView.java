/*
 * Fetches the bytes on a background thread and posts them to the UI thread, where the first three
 * bytes choose the path. A GIF header makes a Movie that onDraw steps by elapsed uptime and
 * redraws at once; anything else becomes a bitmap drawn by ImageView. The oval flag clips each
 * draw to a circle centred in the view.
 */
package cn.com.video.venvy.widget.gif;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Path;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * An ImageView that shows an image fetched from a URL, a GIF animated, and can be clipped to a
 * circle.
 */
public class GifImageView extends ImageView {

    private boolean oval = false;
    /**
     * The GIF being shown; null for a still image.
     */
    private Movie movie;
    /**
     * Uptime in ms when the current movie's first frame was drawn; 0 until then.
     */
    private long movieStart;
    private final Path clip = new Path();

    public GifImageView(Context context) {
        super(context);
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        invalidate();
    }

    /**
     * Fetched on a worker thread; the current image stays until the new one has arrived, and a
     * failed fetch keeps it.
     */
    public void setImageUrl(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    final byte[] data = out.toByteArray();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            show(data);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void show(byte[] data) {
        if (data.length > 3 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
            movie = Movie.decodeByteArray(data, 0, data.length);
            movieStart = 0;
            // Movie draws on a software canvas only.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            invalidate();
        } else {
            movie = null;
            setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
        }
    }

    @Override
    public void setImageResource(int resId) {
        // Drops any GIF so onDraw falls back to ImageView's drawing of the resource.
        movie = null;
        super.setImageResource(resId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (oval) {
            clip.reset();
            // The radius is half the shorter side: a 100x60 view gets radius 30, centred at
            // (50,30).
            clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        if (movie == null || movie.width() == 0 || movie.height() == 0) {
            super.onDraw(canvas);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        // A zero duration would make the modulo throw, so 1000 ms is used instead; 2500 ms elapsed
        // on a 1000 ms GIF shows time 500.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        movie.setTime((int) ((now - movieStart) % duration));
        canvas.save();
        // Stretches the movie to fill the view: a 100x50 GIF in a 200x200 view scales by 2 and 4.
        canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        movie.draw(canvas, 0, 0);
        canvas.restore();
        // Asks for another draw at once, so the GIF keeps moving while it is shown.
        invalidate();
    }
}
