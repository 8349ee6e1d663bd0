/*
 * A Picasso transformation that paints the source through a shader as a filled circle whose
 * diameter is the shorter side. It then recycles the source, as Picasso expects when a new bitmap
 * is returned.
 */
package transforms;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/** Crops an image to a circle, as an avatar is shown. */
public final class ImageTransition implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader is not shifted, so a non-square image is cut from its top-left corner; for
        // 200×100 the circle covers x 0 to 100.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        source.recycle();
        return output;
    }

    @Override
    public String key() {
        return "circle";
    }
}
