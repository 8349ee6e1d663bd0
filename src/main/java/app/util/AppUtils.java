/*
 * Groups static helpers for background work, image paths, rotation, compression, Base64 and
 * blurring, private file storage, SharedPreferences writes, encryption of stored message values,
 * push-notification analytics, custom fonts, SDK version checks and Gson-style reflective type
 * resolution. The one piece of static state that changes is the thread pool, created lazily by
 * runOnBackground and then reused. Instances only exist through subclasses, which supply the
 * abstract curve, media, typeface, status and parcel hooks. toParcel and fromParcel write or read
 * an int null marker before delegating to writeObject and readObject, and postStatusCode and
 * postTypeface hand values to the main thread through IntCallbackRunnable. The type-resolution
 * methods call each other: resolveType checks its arguments, resolveSupertype finds the generic
 * supertype, and resolveTypeWithMap replaces type variables with actual arguments.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.constraintlayout.core.motion.utils.CurveFit;
import androidx.constraintlayout.core.motion.utils.LinearCurveFit;
import androidx.constraintlayout.core.motion.utils.MonotonicCurveFit;
import androidx.core.content.FileProvider;
import androidx.core.os.ConfigurationCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.loader.app.LoaderManager;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.evdedex.messaging.wm.core.exceptions.UnsupportedTypeException;

import actions.WmsAction;
import analytics.EventLogger;
import analytics.EventLoggerImpl;
import buttons.ReplyButton;
import checks.EnabledCheck;
import components.ComponentRegistry;
import crypto.EncryptionVersion;
import dispatch.ActionDispatcher;
import elements.ReplyElement;
import infra.Infra;
import listeners.Listener;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import logging.Logger2;
import media.MediaSource;
import quickreplies.QuickRepliesMessage;
import security.TextEncryptor;
import session.Session;
import tasks.IntCallbackRunnable;
import com.google.gson.internal.$Gson$Types;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Helper Utils class
 */
public abstract class AppUtils implements EnabledCheck, org.parceler.ParcelConverter {

    /**
     * Shared pool for runOnBackground; it stays null until the first call creates it, and the same
     * pool is then reused for the rest of the process.
     */
    public static ExecutorService executor;
    public static Listener listener;
    public static ScheduledThreadPoolExecutor scheduler;

    public AppUtils() {
    }

    /**
     * Being static synchronized, two threads making the first call at the same time cannot create
     * two pools. The fixed pool runs at most five runnables at once and queues the rest, so a
     * runnable never runs on the calling thread.
     */
    public static synchronized void runOnBackground(Runnable runnable) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(5);
        }

        executor.execute(runnable);
    }

    /**
     * Type 0 gives a MonotonicCurveFit over all points and type 2 gives a constant curve at the
     * first point. Any other type gives a LinearCurveFit. For example, type 1 with time {0, 1}
     * interpolates linearly, while type 1 with time {0} is switched to type 2 and always yields
     * values[0].
     */
    public static CurveFit createCurve(int type, double[] time, double[][] values) {
        // A single time point cannot define a slope, so one-point input is always forced to the
        // constant case.
        if (time.length == 1) {
            type = 2;
        }
        if (type != 0) {
            if (type != 2) {
                return new LinearCurveFit(time, values);
            }
            return CurveFit.get(CurveFit.CONSTANT, new double[]{time[0]}, new double[][]{values[0]});
        }
        return new MonotonicCurveFit(time, values);
    }

    /**
     * Returns the versionName from the package manager, or "" when a NullPointerException occurs,
     * which is only logged. Any other Throwable, checked or not, is rethrown unchanged through
     * sneakyThrow without being declared.
     */
    public static String getAppVersion(Context context) {
        try {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (NullPointerException e) {
                Logger2.instance.warn("VersionUtils", "NPE while trying to fetch our app's version number! " + e);
                return "";
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }


    /**
     * Decodes the file with default options and then rescales it to its own width and height with
     * filtering on, so the returned bitmap has the same size as the decoded one.
     */
    public static Bitmap decodeBitmap(String t) {
        BitmapFactory.Options o = new BitmapFactory.Options();

        Bitmap bitmap = BitmapFactory.decodeFile(t, o);
        bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);

        return bitmap;
    }


    /**
     * The 64 Base64 alphabet characters in index order: index 0 is 'A', 26 is 'a', 52 is '0', 62
     * is '+' and 63 is '/'.
     */
    public static final byte[] base64Chars = {
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
            'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm',
            'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '/'
    };

    /**
     * Each entry starts with "/" because getPrivateFile appends the path directly to the
     * files-directory string.
     */
    public static final String[] mediaFolders = {"/images", "/voice", "/documents"};


    /**
     * Resolves an image Uri to a file-system path by scheme. For "content", this app's own
     * provider is mapped under the files directory, and any other provider is asked for its
     * MediaStore DATA column. For "file" the Uri path is used. Any other scheme, including a null
     * one, gives null.
     */
    public static String getImagePath(Context context, Uri uri) {
        String path;
        String scheme = uri.getScheme();

        if (scheme != null && scheme.equals("content")) {

            // The Uri can be from our content provider,
            // or from another content provider (e.g. google photos)
            String authority = uri.getAuthority();
            String app_name = context.getPackageName();
            // The authority string is the same one createImageUri passes to FileProvider, so Uris
            // made there take this branch and never reach a content query.
            if (authority != null && authority.equals("com.evdedex.infra.provider." + app_name)) {
                path = (new File(context.getFilesDir(), uri.getPath())).getAbsolutePath();
                Logger2.instance.debug("ImageUtils", "getImagePath: path = " + path);
                return path;
            }

            //else, Uri is from a cloud content provider (e.g. google photos)
            String[] filePathColumn = new String[]{MediaStore.Images.Media.DATA};

            // The cursor can be null when the resolver cannot serve the Uri; in that case the
            // method returns null rather than a path.
            Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);

            if (cursor != null) {
                try {
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    path = cursor.getString(columnIndex);
                } finally {
                    // Closing in finally releases the cursor even when reading the column throws.
                    cursor.close();
                }

                // When the provider has no DATA value, the Uri string itself is returned, so the
                // result is not always a file-system path.
                if (TextUtils.isEmpty(path)) {
                    path = uri.toString();
                }
            } else {
                path = null;
            }

        } else if (scheme != null && scheme.equals("file")) {
            Logger2.instance.debug("ImageUtils", "getImagePath: Uri scheme is file. We get the path of the file");
            path = uri.getPath();

        } else {
            Logger2.instance.error("ImageUtils", 25, "getImagePath: Unknown scheme: " + scheme + ". Cannot get image path");
            path = null;
        }

        Logger2.instance.debug("ImageUtils", "getImagePath: path = " + path);
        return path;
    }

    public static String buildAbsoluteUrl(String baseUrl, String path) {
        if (baseUrl != null && !path.startsWith("http")) {
            String separator;
            if (path.startsWith("/")) {
                separator = "";
            } else {
                separator = "/";
            }
            // Host part of the base url (up to the first '/' after the scheme), followed by the path
            String host = baseUrl.indexOf("/", 8) > -1 ? baseUrl.substring(0, baseUrl.indexOf("/", 8)) : baseUrl;
            path = host + separator + path;
        }
        return path;
    }

    /**
     * Builds an accessibility sentence from three string resources: a fixed intro, a plural count
     * of the replies and the first reply's content. The first reply must exist, because get(0) is
     * called on the list. Its text is used when non-empty, otherwise its value, and null when that
     * first element is not a ReplyButton.
     */
    public static String buildQuickReplyDescription(Context context, QuickRepliesMessage quickRepliesMessage) {
        String messageContent = null;
        ReplyElement element = (ReplyElement) quickRepliesMessage.replies.get(0);
        if (element instanceof ReplyButton) {
            ReplyButton quickReply = (ReplyButton) element;
            messageContent = (!quickReply.text.isEmpty()) ? quickReply.text : quickReply.value;
        }
        int numberOfQuickReplies = quickRepliesMessage.replies.size();

        StringBuilder description = new StringBuilder();
        description.append(context.getResources().getString(ui.R.string.lp_accessibility_quick_reply_content_message)).append(" ");
        description.append(context.getResources().getQuantityString(ui.R.plurals.lpmessaging_ui_quick_replies_count, numberOfQuickReplies, numberOfQuickReplies)).append(" ");
        description.append(context.getResources().getString(ui.R.string.lp_accessibility_quick_reply_first_element, messageContent));
        return description.toString();
    }

    /**
     * Reads the EXIF orientation tag, defaulting to ORIENTATION_NORMAL, and turns it into degrees
     * with getExifRotation. Any IOException from reading the file gives 0, so callers never have
     * to handle a failure here.
     */
    public static int getImageRotation(String path, boolean isSamsung) {
        try {
            // Keeps the IOException catch valid when the reader does not declare it
            if (false) {
                throw (IOException) null;
            }
            ExifInterface exif = new ExifInterface(path);
            int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            return getExifRotation(exifOrientation, isSamsung);
        } catch (IOException e) {
            Logger2.instance.warn("ImageUtils", "getImageRotation: cannot get exif information on image. Return rotation 0");
            return 0;
        }
    }

    /**
     * Loads the image synchronously through Picasso and rotates it by the degrees getExifRotation
     * returns for the given value. That call maps only the codes 6, 3 and 8 and returns 0 for any
     * other input. IOException from loading is passed on to the caller.
     */
    public static Bitmap loadRotatedBitmap(Uri imageUri, int imageMaxWidth, int exteriorRotationDegrees, boolean isSamsung) throws IOException {
        RequestCreator request = Picasso.get().load(imageUri);
        request.tag("picasso_lp");
        // Together with onlyScaleDown and centerInside, the image fits inside an imageMaxWidth
        // square keeping its aspect ratio: 4000x3000 with a limit of 1000 becomes 1000x750, while
        // 800x600 stays as it is.
        request.resize(imageMaxWidth, imageMaxWidth);
        request.onlyScaleDown();
        request.centerInside();
        // Picasso's get() blocks until the bitmap is loaded and refuses to run on the main thread,
        // so this method has to be called from a background thread.
        Bitmap bmp = request.get();

        Matrix matrix = new Matrix();
        matrix.postRotate(getExifRotation(exteriorRotationDegrees, isSamsung));

        // For 90 or 270 degrees the returned bitmap has width and height swapped; for 0 it has the
        // same size as the loaded one.
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
    }

    /**
     * Maps EXIF orientation codes to clockwise degrees: 6 gives 90, 3 gives 180 and 8 gives 270.
     * Every other code, including normal and the mirrored ones, gives 0.
     */
    public static int getExifRotation(int exifOrientation, boolean isSamsung) {
        int rotation = 0;
        switch (exifOrientation) {
            case 6:
                rotation = 90;
                break;
            case 3:
                rotation = 180;
                break;
            case 8:
                rotation = 270;
                break;
        }

        // On Samsung devices the rotation is dropped unless the flag is set
        if ((Build.MANUFACTURER.equalsIgnoreCase("samsung")) && (!isSamsung)) {
            rotation = 0;
        }
        return rotation;
    }

    /**
     * Compresses to PNG when the suffix is "png" in any letter case and to JPEG for every other
     * suffix. On IOException it returns null after logging. The suffix must not be null, because
     * toLowerCase is called on it.
     */
    public static byte[] bitmapToByteArray(final Bitmap bmp, int quality, String suffix) {
        byte[] imageData = null;

        try {
            // If file extension is PNG, compressed image format will be PNG. Otherwise it will be JPG.
            Bitmap.CompressFormat compressFormat;
            Logger2.instance.debug("ImageUtils", "getOutputStreamFromBitmap: file extension: " + suffix);
            if (suffix.toLowerCase().equals("png")) {
                compressFormat = Bitmap.CompressFormat.PNG;
            } else {
                compressFormat = Bitmap.CompressFormat.JPEG;
            }

            Logger2.instance.debug("ImageUtils", "getOutputStreamFromBitmap: compressing bitmap to byte array");
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so quality only affects the JPEG branch; it is passed on unchanged
            // in both cases.
            bmp.compress(compressFormat, quality, stream);
            imageData = stream.toByteArray();
            stream.close();

        } catch (IOException e) {
            Logger2.instance.warn("ImageUtils", "getOutputStreamFromBitmap: " + e);
        }

        return imageData;
    }

    /**
     * Always encodes as PNG at quality 100. Base64.DEFAULT wraps the output with line breaks, so
     * the string can contain newlines.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] bytes = stream.toByteArray();
        // The logged size uses integer division by 1000, so 1500 bytes is logged as 1 kb and
        // anything under 1000 bytes as 0.
        Logger2.instance.debug("ImageUtils", "bitmapToBase64: Bitmap size: " + bytes.length / 1000 + " kb");
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * Same Base64.DEFAULT encoding as bitmapToBase64, but the bytes are used exactly as given,
     * with no compression step.
     */
    public static String bytesToBase64(byte[] bytes) {
        Logger2.instance.debug("ImageUtils", "bitmapToBase64: Bitmap size: " + bytes.length / 1000 + " kb");
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /*
     * Blurs the bitmap with a stack blur of the given radius and returns a blurred copy.
     */
    public static Bitmap stackBlur(int radius, Bitmap bitmap) {
        // A negative radius is treated as 0. With radius 0 each pixel is averaged only with
        // itself, so the colours come back unchanged.
        if (radius < 0) {
            radius = 0;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int widthMax = width - 1;
        int heightMax = height - 1;
        // div is the window width: radius 2 gives 5 pixels.
        int div = radius + radius + 1;
        int[] red = new int[pixelCount];
        int[] green = new int[pixelCount];
        int[] blue = new int[pixelCount];
        int[] edgeIndex = new int[Math.max(width, height)];
        // divSum is radius + 1, and its square equals the sum of the triangular weights radius + 1
        // - |k|. For radius 1 the weights are 1, 2, 1 and add up to 4 = 2 * 2.
        int divSum = div + 1 >> 1;
        int divSumSquared = divSum * divSum;
        int tableSize = divSumSquared * 256;
        // divTable[s] is s divided by the total weight, found by table lookup instead of division.
        // With radius 1 the table has 4 * 256 = 1024 entries, and the largest possible sum, 255 *
        // 4 = 1020, still fits.
        int[] divTable = new int[tableSize];
        for (int k = 0; k < tableSize; k++) {
            divTable[k] = k / divSumSquared;
        }
        // Circular buffer holding the RGB of the div pixels currently in the window; stackPointer
        // marks the centre entry.
        int[][] stack = new int[div][3];
        int radiusPlusOne = radius + 1;
        int offset = 0;
        int rowStart = 0;
        // Horizontal pass: each row is blurred into the red, green and blue arrays, and pixels is
        // read but not changed.
        for (int y = 0; y < height; y++) {
            int sumR = 0;
            int sumG = 0;
            int sumB = 0;
            int outR = 0;
            int outG = 0;
            int outB = 0;
            int inR = 0;
            int inG = 0;
            int inB = 0;
            // Fills the window for x = 0, repeating the row's first pixel for positions left of
            // the edge. For radius 2, positions -2, -1 and 0 all read pixel 0 with weights 1, 2
            // and 3, then pixels 1 and 2 get weights 2 and 1. out collects entries at k <= 0 and
            // in collects entries at k > 0.
            for (int k = -radius; k <= radius; k++) {
                int pixel = pixels[Math.min(widthMax, Math.max(k, 0)) + offset];
                int[] entry = stack[k + radius];
                entry[0] = (pixel & 0xff0000) >> 16;
                entry[1] = (pixel & 0xff00) >> 8;
                entry[2] = pixel & 0xff;
                int weight = radiusPlusOne - Math.abs(k);
                sumR = entry[0] * weight + sumR;
                sumG = entry[1] * weight + sumG;
                sumB = entry[2] * weight + sumB;
                if (k > 0) {
                    inR += entry[0];
                    inG += entry[1];
                    inB += entry[2];
                } else {
                    outR += entry[0];
                    outG += entry[1];
                    outB += entry[2];
                }
            }
            int stackPointer = radius;
            for (int x = 0; x < width; x++) {
                // Writes the weighted average for the current x before the window slides on.
                red[offset] = divTable[sumR];
                green[offset] = divTable[sumG];
                blue[offset] = divTable[sumB];
                // Sliding works incrementally: subtracting the out half removes one weight step
                // from each left-hand pixel, and the oldest stack entry then leaves the out sum
                // completely.
                int newSumR = sumR - outR;
                int newSumG = sumG - outG;
                int newSumB = sumB - outB;
                // The oldest entry's slot is overwritten with the pixel entering on the right, so
                // the stack keeps exactly div entries.
                int[] entry = stack[(stackPointer - radius + div) % div];
                int newOutR = outR - entry[0];
                int newOutG = outG - entry[1];
                int newOutB = outB - entry[2];
                // The incoming column x + radius + 1, clamped to the last column, is the same for
                // every row, so it is worked out only on row 0.
                if (y == 0) {
                    edgeIndex[x] = Math.min(x + radius + 1, widthMax);
                }
                int pixel = pixels[rowStart + edgeIndex[x]];
                entry[0] = (pixel & 0xff0000) >> 16;
                entry[1] = (pixel & 0xff00) >> 8;
                entry[2] = pixel & 0xff;
                int newInR = inR + entry[0];
                int newInG = inG + entry[1];
                int newInB = inB + entry[2];
                sumR = newSumR + newInR;
                sumG = newSumG + newInG;
                sumB = newSumB + newInB;
                // After the pointer moves, the new centre entry moves from the in sum to the out
                // sum, which keeps the split between left and right halves correct for the next x.
                stackPointer++;
                stackPointer %= div;
                int[] next = stack[stackPointer % div];
                outR = newOutR + next[0];
                outG = newOutG + next[1];
                outB = newOutB + next[2];
                inR = newInR - next[0];
                inG = newInG - next[1];
                inB = newInB - next[2];
                offset++;
            }
            rowStart += width;
        }
        // Vertical pass: the same sliding window runs down each column of the horizontally blurred
        // channels, and the results are written back into pixels.
        for (int x = 0; x < width; x++) {
            int k = -radius;
            // rowOffset starts radius rows above the image, and Math.max(0, rowOffset) clamps
            // those positions to row 0. With radius 2 and x = 3, the first three reads all use
            // index 3.
            int rowOffset = k * width;
            int sumR = 0;
            int sumG = 0;
            int sumB = 0;
            int outR = 0;
            int outG = 0;
            int outB = 0;
            int inR = 0;
            int inG = 0;
            int inB = 0;
            for (; k <= radius; k++) {
                int index = Math.max(0, rowOffset) + x;
                int[] entry = stack[k + radius];
                entry[0] = red[index];
                entry[1] = green[index];
                entry[2] = blue[index];
                int weight = radiusPlusOne - Math.abs(k);
                sumR = red[index] * weight + sumR;
                sumG = green[index] * weight + sumG;
                sumB = blue[index] * weight + sumB;
                if (k > 0) {
                    inR += entry[0];
                    inG += entry[1];
                    inB += entry[2];
                } else {
                    outR += entry[0];
                    outG += entry[1];
                    outB += entry[2];
                }
                // rowOffset stops advancing once k reaches the last row, so on short images the
                // window repeats the bottom row instead of reading past it.
                if (k < heightMax) {
                    rowOffset += width;
                }
            }
            int stackPointer = radius;
            int index = x;
            for (int y = 0; y < height; y++) {
                // Keep the alpha channel, replace the color channels
                pixels[index] = pixels[index] & ~0xffffff | divTable[sumR] << 16 | divTable[sumG] << 8 | divTable[sumB];
                int newSumR = sumR - outR;
                int newSumG = sumG - outG;
                int newSumB = sumB - outB;
                int[] entry = stack[(stackPointer - radius + div) % div];
                int newOutR = outR - entry[0];
                int newOutG = outG - entry[1];
                int newOutB = outB - entry[2];
                if (x == 0) {
                    // Stores a row offset (row times width) for the incoming row, clamped to the
                    // last row; it is worked out only for column 0 and reused for every column.
                    edgeIndex[y] = Math.min(y + radiusPlusOne, heightMax) * width;
                }
                int source = edgeIndex[y] + x;
                entry[0] = red[source];
                entry[1] = green[source];
                entry[2] = blue[source];
                int newInR = inR + entry[0];
                int newInG = inG + entry[1];
                int newInB = inB + entry[2];
                sumR = newSumR + newInR;
                sumG = newSumG + newInG;
                sumB = newSumB + newInB;
                stackPointer++;
                stackPointer %= div;
                int[] next = stack[stackPointer];
                outR = newOutR + next[0];
                outG = newOutG + next[1];
                outB = newOutB + next[2];
                inR = newInR - next[0];
                inG = newInG - next[1];
                inB = newInB - next[2];
                index += width;
            }
        }
        // The result is a mutable copy, which setPixels requires, and the input bitmap is left
        // unchanged. Alpha comes from the original pixels because only the colour bits were
        // replaced.
        Bitmap blurred = bitmap.copy(bitmap.getConfig(), true);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /**
     * Creates an empty temp file named image...jpg under files/images/<storageDir>/full/ and
     * returns a content Uri for it from this app's FileProvider authority. The mkdirs result is
     * not checked; if the folder is missing, createTempFile throws IOException.
     */
    public static Uri createImageUri(Context context, String storageDir) throws IOException {
        File imagePath = new File(context.getFilesDir(), "images/" + storageDir + "/full/");
        //noinspection ResultOfMethodCallIgnored
        imagePath.mkdirs();

        Uri photoURI = FileProvider.getUriForFile(context,
                "com.evdedex.infra.provider." + context.getPackageName(),
                File.createTempFile("image", ".jpg", imagePath));

        return photoURI;
    }

    /**
     * Parses the object's toString() as a float: "3.5" gives 3.5, while null or unparsable text
     * such as "abc" gives 0.0, the latter only being logged.
     */
    public static float parseFloat(Object numberAsObject) {
        float value = 0.0F;
        if (numberAsObject == null) {
            return 0.0F;
        }
        try {
            value = Float.valueOf(numberAsObject.toString());
        } catch (NumberFormatException e) {
            Logger2.instance.debug("UIUtils", "Exception parsing + numberAsObject: " + e);
        }
        return value;
    }

    /*
     * Creates a directory in this application's private storage. The directory structure will be exactly as the
     * given path (e.g. path = "/images/voice" will make a directory tree: {application private storage}/images/voice/)
     * Returns null if the directory could not be created.
     */
    public static final File getPrivateFile(Context context, String path, String fileName) {
        // The path is joined to the files-directory string by concatenation, so it needs a leading
        // "/": "/images/voice" becomes <files dir>/images/voice.
        String rootPath = context.getApplicationContext().getFilesDir().toString() + path;
        File rootPathFile = new File(rootPath);
        File f = new File(rootPathFile, fileName);

        // mkdirs returns false when the folder already exists, so the exists check comes first to
        // keep an existing folder from being treated as a failure. Only the folder is created; the
        // returned File itself is not.
        if (!rootPathFile.exists() && !rootPathFile.mkdirs()) {
            Logger2.instance.error("FileUtils", 21, "getFilePath: folder could not be created");
            f = null;
        }

        return f;
    }

    /*
     * Save image bytes into the app's private files folder -
     * {files dir}/images/{storage_dir}/{preview/full}/{random name}.{extension}
     */
    public static String saveImageFile(Context context, byte[] image, String storageDir, int imageType, String imageExtension) {
        // A null extension becomes "jpg", and each call gets a random UUID name, so repeated saves
        // never overwrite each other.
        String imageExtensionValue = (imageExtension == null) ? "jpg" : imageExtension;
        String imageName = UUID.randomUUID().toString() + "." + imageExtensionValue;
        if (imageType == 0) {
            // 0 is not a valid image type
            throw new NullPointerException();
        }
        // imageType 1 saves under "preview/", 2 under "full/", and any other non-zero value
        // directly in the storageDir folder.
        int typeIndex = imageType - 1;
        String type;

        switch (typeIndex) {
            case 0:
                type = "preview/";
                break;

            case 1:
                type = "full/";
                break;

            default:
                type = "";
                break;
        }

        // Returns null when the folder could not be created or when writing fails; otherwise it
        // returns the absolute path of the new file.
        File file = AppUtils.getPrivateFile(context, "/images/" + storageDir + "/" + type, imageName);
        return file != null ? writeBytesToFile(image, file) : null;
    }


    /**
     * Returns null when the file cannot be opened or written; an existing file is overwritten.
     */
    public static String writeBytesToFile(byte[] bytes, File file) {
        // try-with-resources closes the stream on every path. FileNotFoundException is caught
        // before the general IOException because it is a subclass of it.
        Logger2.instance.debug("ImageUtils", "saveBitmapToDisk: filePath: " + file.getAbsolutePath());
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(bytes);
        } catch (FileNotFoundException e) {
            Logger2.instance.error("ImageUtils", 26, "saveBitmapToDisk: File not found", e);
            return null;
        } catch (IOException e) {
            Logger2.instance.error("ImageUtils", 27, "saveBitmapToDisk: IOException", e);
            return null;
        }

        Logger2.instance.debug("ImageUtils", "saveBitmapToDisk: file absolute path: " + file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    /**
     * Copies each entry into the editor by its runtime type. A null value removes the key, Integer
     * and Long are stored as int and long, and a Set is stored as a string set of String.valueOf
     * of each element. Any other type, such as Double, Short or byte[], throws
     * UnsupportedOperationException. The same editor is returned, and nothing is saved until the
     * caller applies or commits it.
     */
    public static final SharedPreferences.Editor putContentValues(SharedPreferences.Editor editor, ContentValues contentValues) {
        for (Map.Entry<String, Object> entry : contentValues.valueSet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                editor.remove(key);
                continue;
            }
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
                continue;
            }
            if (value instanceof Integer) {
                editor.putInt(key, ((Number) value).intValue());
                continue;
            }
            if (value instanceof Long) {
                editor.putLong(key, ((Number) value).longValue());
                continue;
            }
            if (value instanceof Float) {
                editor.putFloat(key, ((Number) value).floatValue());
                continue;
            }
            if (value instanceof String) {
                editor.putString(key, (String) value);
                continue;
            }
            if (!(value instanceof Set)) {
                throw new UnsupportedOperationException();
            }
            Iterable<?> items = (Iterable<?>) value;
            // The initial capacity is the collection's size, or 10 when the size is not known.
            ArrayList<String> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
            for (Object item : items) {
                list.add(String.valueOf(item));
            }
            editor.putStringSet(key, CollectionsKt.toSet(list));
        }
        return editor;
    }

    /**
     * Deletes children before the directory itself, because File.delete only removes empty
     * directories. If listing the directory returns null, it logs and returns without deleting
     * that directory. Results of delete are ignored, so failures are silent.
     */
    public static final void deleteRecursive(File file) {
        if (file.isDirectory()) {
            Logger2 logger = Logger2.instance;
            logger.debug("FileUtils", "deleteRecursive: deleting directory: " + file.getAbsolutePath());
            if (file.listFiles() == null) {
                logger.error("FileUtils", 325, "File list is null");
                return;
            }
            for (File child : file.listFiles()) {
                Logger2.instance.debug("FileUtils", "deleteRecursive: deleting file: " + child.getAbsolutePath());
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    /**
     * Uses the system display metrics, not a Context, so app-level density overrides are not taken
     * into account. 16 dp at density 2.0 gives 32 px, and at 1.5 gives 24 px.
     */
    public static int dpToPx(float valueInDp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, Resources.getSystem().getDisplayMetrics());
        return Math.round(px);
    }

    /**
     * Changes the given ContentValues in place and returns it. The version read from storage is
     * both stored as its ordinal under "encryptVer" and used to encrypt "text" and "metadata", so
     * a reader can choose the matching way to decrypt. Absent or null fields are left unset.
     */
    public static final ContentValues encryptValues(ContentValues values) {
        EncryptionVersion version = Infra.instance.getStorage().getEncryptionVersion();
        values.put("encryptVer", Integer.valueOf(version.ordinal()));
        String text = values.getAsString("text");
        if (text != null) {
            values.put("text", TextEncryptor.encrypt(version, text));
        }
        String metadata = values.getAsString("metadata");
        if (metadata != null) {
            values.put("metadata", TextEncryptor.encrypt(version, metadata));
        }
        return values;
    }

    /**
     * Returns false for a null intent or for the direct-boot receive action. Otherwise it returns
     * true only when the extras hold the string "1" under the checked key.
     */
    public static boolean isNotificationIntent(Intent intent) {
        if (intent == null || "com.google.firebase.messaging.RECEIVE_DIRECT_BOOT".equals(intent.getAction())) {
            return false;
        }

        Bundle data = intent.getExtras();
        return data != null && "1".equals(data.getString("google.c.a.e"));
    }

    /**
     * Builds a new bundle from selected keys of the given one, under short names, and logs it as
     * an "fcm" event through the registered EventLogger. A null input bundle is treated as empty.
     * Text keys are copied only when present, and label fields only when non-empty.
     */
    public static void logScionEvent(String event, Bundle shortBundle) {
        // Log as a firebase event too.
        Bundle logBundle = shortBundle != null ? shortBundle : new Bundle();

        Bundle scionBundle = new Bundle();

        // Populate fields placed by product
        String messageId = logBundle.getString("google.c.a.c_id");
        if (messageId != null) {
            scionBundle.putString("_nmid", messageId);
        }

        String messageType = logBundle.getString("google.c.a.c_l");
        if (messageType != null) {
            scionBundle.putString("_nmn", messageType);
        }

        final String label = logBundle.getString("google.c.a.m_l");
        if (!TextUtils.isEmpty(label)) {
            scionBundle.putString("label", label);
        }

        final String messageLabel = logBundle.getString("google.c.a.m_c");
        if (!TextUtils.isEmpty(messageLabel)) {
            scionBundle.putString("message_channel", messageLabel);
        }

        // Populate message related fields
        String topic = logBundle.getString("from");
        // The topic is copied only when the sender string starts with "/topics/"; other senders
        // are left out.
        if (topic != null && topic.startsWith("/topics/")) {
            scionBundle.putString("_nt", topic);
        }

        // Both numeric fields are parsed as int. A value that does not parse is logged and left
        // out, and the event is still sent.
        String compatAge = logBundle.getString("google.c.a.ts");
        if (compatAge != null) {
            try {
                scionBundle.putInt("_nmt", Integer.parseInt(compatAge));
            } catch (NumberFormatException e) {
                Log.w("FirebaseMessaging", "Error while parsing timestamp in GCM event", e);
            }
        }

        String compatMessageTime = logBundle.containsKey("google.c.a.udt") ? logBundle.getString("google.c.a.udt") : null;
        if (compatMessageTime != null) {
            try {
                scionBundle.putInt("_ndt", Integer.parseInt(compatMessageTime));
            } catch (NumberFormatException e) {
                Log.w("FirebaseMessaging", "Error while parsing use_device_time in GCM event", e);
            }
        }

        // The chosen type string is added only for the events "_nr" and "_nf".
        final String messageEventType = com.google.android.material.bottomappbar.b_2.u(logBundle) ? "display" : "data";
        if (("_nr".equals(event)) || ("_nf".equals(event))) {
            scionBundle.putString("_nmc", messageEventType);
        }

        // The payload is turned into a string only when debug logging is enabled for the tag.
        if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            String bundleString = String.valueOf(scionBundle);
            Log.d("FirebaseMessaging", new StringBuilder(37 + event.length() + bundleString.length()).append("Logging to scion event=").append(event).append(" scionPayload=").append(bundleString).toString());
        }

        // If no EventLogger is registered, the event is dropped with a warning. A registered
        // logger is cast to EventLoggerImpl, so it has to be that class.
        EventLogger analytics = (EventLogger) ComponentRegistry.getDefault().get(EventLogger.class);
        if (analytics != null) {
            ((EventLoggerImpl) analytics).logEvent("fcm", event, scionBundle);
        } else {
            Log.w("FirebaseMessaging", "Unable to log event: analytics library is missing");
        }
    }

    /**
     * getLabel, getDescription and getTag all return null unless a subclass overrides them.
     */
    public String getLabel() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public String getTag() {
        return null;
    }

    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    /**
     * Delivers the code on the main thread by posting an IntCallbackRunnable built with this
     * object and selector 0; postTypeface uses selector 1 for a typeface.
     */
    public void postStatusCode(final int code) {
        Handler handler = mainHandler();

        handler.post(new IntCallbackRunnable(this, code, 0));
    }

    /**
     * Like postStatusCode, the runnable runs later on the main looper, not during this call.
     */
    public void postTypeface(final Typeface typeface) {
        Handler handler = mainHandler();

        handler.post(new IntCallbackRunnable(this, typeface, 1));
    }

    /**
     * By default a failure is never retried and isEnabled always reports true.
     */
    public boolean shouldRetry() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public abstract double getPosition(double time);

    public abstract void getPositions(double time, double[] positions);

    public abstract void getPositionsAsFloats(double time, float[] positions);

    public abstract double getSlope(double time);

    public abstract void getSlopes(double time, double[] slopes);

    public abstract double[] getTimePoints();

    public abstract void onTypefaceLoadedFlag(Typeface typeface, boolean fromMemory);

    public abstract void onStatusCode(int statusCode);

    public abstract void onTypefaceLoaded(Typeface typeface);

    public abstract void setSource(MediaSource source);

    /**
     * No-op default, so subclasses only override it when a reset needs work.
     */
    public void onReset() {
    }

    public abstract void onError(Throwable exception);

    public abstract void onStart();

    public abstract void onStop();

    public abstract Rect getClipRect();

    /**
     * Does the same as the no-arg constructor; the marker argument is ignored.
     */
    public AppUtils(DefaultConstructorMarker marker) {
    }

    /**
     * The generic bound requires an owner that is both a LifecycleOwner and a ViewModelStoreOwner,
     * which LoaderManager.getInstance needs.
     */
    public static <T extends LifecycleOwner & ViewModelStoreOwner> LoaderManager createLoaderManager(T owner) {
        return LoaderManager.getInstance(owner);
    }

    /**
     * Each call returns a new Handler bound to the main looper, so callers should not expect the
     * same instance twice.
     */
    public static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }


    /**
     * Finds the generic form of supertype as seen from contextRawType. It first checks directly
     * implemented interfaces, recursing into any that extend the target, and then walks up the
     * superclass chain. For ArrayList<String> and List it returns List<E> with ArrayList's E,
     * which resolve later maps to String. When no path is found it returns the raw supertype.
     */
    public static Type resolveSupertype(Type context, Class<?> contextRawType, Class<?> supertype) {

        if (supertype == contextRawType) {
            return context;
        }

        // We skip past supertypes of supertype, so we'll never get the same type twice.
        if (supertype.isInterface()) {
            // getInterfaces and getGenericInterfaces list interfaces in the same order, so index i
            // picks the generic form of the matching raw interface.
            Class<?>[] interfaces = contextRawType.getInterfaces();
            for (int i = 0, length = interfaces.length; i < length; i++) {
                if (interfaces[i] == supertype) {
                    return contextRawType.getGenericInterfaces()[i];
                } else if (supertype.isAssignableFrom(interfaces[i])) {
                    return resolveSupertype(contextRawType.getGenericInterfaces()[i], interfaces[i],
                            supertype);
                }
            }
        }

        // Check our supertypes.
        if (!contextRawType.isInterface()) {
            // Interfaces have no superclass chain, so only classes walk it; the loop ends at
            // Object, whose getSuperclass would be null.
            while (contextRawType != Object.class) {
                Class<?> rawSuperType = contextRawType.getSuperclass();
                if (rawSuperType == supertype) {
                    return contextRawType.getGenericSuperclass();
                } else if (supertype.isAssignableFrom(rawSuperType)) {
                    return resolveSupertype(contextRawType.getGenericSuperclass(), rawSuperType,
                            supertype);
                }
                contextRawType = rawSuperType;
            }
        }

        // We can't resolve this further.
        return supertype;
    }

    /**
     * Replaces reflection types with Gson's own implementations so they compare by value. Array
     * classes become Gson array types of their wrapped component, so int[] becomes an array of
     * int. A wildcard with one lower bound becomes "super" that bound; otherwise it becomes
     * "extends" its first upper bound. Type variables and other types are returned as they are.
     */
    public static Type wrapType(Type type){
        if (type instanceof Class<?>) {
            Class<?> clazz = (Class<?>) type;
            if (clazz.isArray()) {
                return $Gson$Types.arrayOf(wrapType(clazz.getComponentType()));
            }

            return clazz;
        }

        if (type instanceof ParameterizedType) {
            ParameterizedType pType = (ParameterizedType) type;
            return $Gson$Types.newParameterizedTypeWithOwner(pType.getOwnerType(), pType.getRawType(), pType.getActualTypeArguments());
        }

        if (type instanceof GenericArrayType) {
            GenericArrayType arrayType = (GenericArrayType) type;
            return $Gson$Types.arrayOf(arrayType.getGenericComponentType());
        }

        if (type instanceof WildcardType) {
            WildcardType wType = (WildcardType) type;
            return wType.getLowerBounds().length == 1 ? $Gson$Types.supertypeOf(wType.getLowerBounds()[0])
                    : $Gson$Types.subtypeOf(wType.getUpperBounds()[0]);
        }

        return type;
    }

    /**
     * Returns supertype with its type variables filled in from context. For example,
     * ArrayList<String> with raw type ArrayList and supertype Collection gives Collection<String>.
     * A wildcard context is replaced by its first upper bound.
     */
    public static Type resolveType(Type context, Class<?> contextRawType, Class<?> supertype){
        if (context instanceof WildcardType) {
            context = ((WildcardType) context).getUpperBounds()[0];
        }

        // Throws IllegalArgumentException when supertype is not actually a supertype of
        // contextRawType.
        checkArgument(supertype.isAssignableFrom(contextRawType));

        return resolve(context, contextRawType, resolveSupertype(context, contextRawType, supertype));
    }
    /**
     * Reduces any supported Type to a Class: List<String> gives List, List<String>[] gives List[]
     * through a zero-length array, a wildcard gives its first upper bound's raw class, and a type
     * variable gives Object. null or any other Type throws IllegalArgumentException naming the
     * type.
     */
    public static Class<?> toRawClass(Type type){
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Type rawType = parameterizedType.getRawType();

            checkArgument(rawType instanceof Class);

            return (Class<?>) rawType;
        } else if (type instanceof GenericArrayType) {
            GenericArrayType genericArrayType = (GenericArrayType) type;
            Object componentRawType = toRawClass(genericArrayType.getGenericComponentType());
            return Array.newInstance((Class<?>) componentRawType, 0).getClass();
        } else if (type instanceof TypeVariable) {
            return Object.class;
        } else if (type instanceof WildcardType) {
            return toRawClass(((WildcardType) type).getUpperBounds()[0]);
        } else {
            String className = type == null ? "null" : type.getClass().getName();
            throw new IllegalArgumentException("Expected a Class, ParameterizedType, or " + "GenericArrayType, but <" + type + "> is of type " + className);
        }
    }

    /**
     * Throws only for primitive classes such as int.class; non-Class types always pass.
     */
    public static void checkNotPrimitive(Type type){
        checkArgument(!(type instanceof Class) || !((Class<?>) type).isPrimitive());
    }

    /**
     * Throws an IllegalArgumentException with no message, so callers' failures cannot be told
     * apart by their text.
     */
    public static void checkArgument(boolean condition){
        if (!condition)
            throw new IllegalArgumentException();
    }
    /**
     * Starts a resolution with an empty map, so nothing cached carries over between separate
     * calls.
     */
    public static Type resolve(Type context, Class<?> contextRawType, Type toResolve){
        return resolveTypeWithMap(context, contextRawType, toResolve, new HashMap<>());
    }

    /**
     * Rebuilds toResolve with every type variable replaced by the actual argument found through
     * context. Arrays, parameterized types and wildcards are rebuilt only when a part changed, and
     * the original object is returned otherwise. The map caches resolved variables for the whole
     * recursive call.
     */
    public static Type resolveTypeWithMap(Type context, Class<?> contextRawType, Type toResolve, Map<TypeVariable<?>, Type> resolvedTypes){
        TypeVariable<?> fromOwner = null;
        while (true) {
            if (toResolve instanceof TypeVariable) {
                TypeVariable<?> typeVariable = (TypeVariable<?>) toResolve;
                @SuppressWarnings("SuspiciousMethodCalls")
                Type known = resolvedTypes.get(typeVariable);
                // While a variable is being resolved the map holds Void.TYPE for it, so reaching
                // the same variable again returns the variable itself instead of recursing
                // forever.
                if (known != null) {
                    // Void.TYPE marks a variable that is still being resolved
                    return known != Void.TYPE ? known : toResolve;
                }
                resolvedTypes.put(typeVariable, Void.TYPE);
                // Only the first variable met is remembered, and its final result is cached at the
                // end even when it resolves through a chain of other variables.
                if (fromOwner == null) fromOwner = typeVariable;
                GenericDeclaration declaration = typeVariable.getGenericDeclaration();
                Class<?> declaredByRaw = (declaration instanceof Class)
                        ? (Class<?>) declaration : null;
                // Variables declared by a method or constructor, or whose declaring class is seen
                // only as a raw type, stay unresolved and are returned as they are.
                if (declaredByRaw != null) {
                    Type declaredBy = resolveSupertype(context, contextRawType, declaredByRaw);
                    if (declaredBy instanceof ParameterizedType) {
                        TypeVariable<?>[] typeParameters = declaredByRaw.getTypeParameters();
                        boolean found = false;
                        for(int i = 0; i<typeParameters.length; ++i) {
                            if (typeVariable.equals(typeParameters[i])) {
                                toResolve = ((ParameterizedType)declaredBy).getActualTypeArguments()[i];
                                found = true;
                                break;
                            }
                        }
                        // The variable is compared against every type parameter of its own
                        // declaring class, so not finding it means the declaration and the
                        // parameter list disagree.
                        if(!found) throw new NoSuchElementException();
                    }
                }
                // The argument found can itself be a variable, such as List's E mapping to
                // ArrayList's E; the loop runs again until a non-variable or an unresolvable
                // variable remains.
                if (toResolve != typeVariable) {
                    continue;
                }
            } else if (toResolve instanceof Class && ((Class<?>) toResolve).isArray()) {
                Class<?> original = (Class<?>) toResolve;
                Type componentType = original.getComponentType();
                // Array components are resolved recursively, and a new array type is built only
                // when the component changed.
                Type newComponentType = resolveTypeWithMap(context, contextRawType, componentType, resolvedTypes);
                toResolve = equalsOrSame(componentType, newComponentType)
                        ? original
                        : $Gson$Types.arrayOf(newComponentType);
            } else if (toResolve instanceof GenericArrayType) {
                GenericArrayType original = (GenericArrayType) toResolve;
                Type componentType = original.getGenericComponentType();
                Type newComponentType = resolveTypeWithMap(context, contextRawType, componentType, resolvedTypes);
                toResolve = equalsOrSame(componentType, newComponentType)
                        ? original
                        : $Gson$Types.arrayOf(newComponentType);
            } else if (toResolve instanceof ParameterizedType) {
                ParameterizedType original = (ParameterizedType) toResolve;
                Type ownerType = original.getOwnerType();
                // The owner type and each type argument are resolved in turn, and changed records
                // whether a new parameterized type is needed.
                Type newOwnerType = resolveTypeWithMap(context, contextRawType, ownerType, resolvedTypes);
                boolean changed = !equalsOrSame(newOwnerType, ownerType);

                Type[] args = original.getActualTypeArguments();
                for (int t = 0, length = args.length; t < length; t++) {
                    Type resolvedTypeArgument = resolveTypeWithMap(context, contextRawType, args[t], resolvedTypes);
                    if (!equalsOrSame(resolvedTypeArgument, args[t])) {
                        if (!changed) {
                            // The argument array is cloned on the first change only, so the
                            // original type's array is never written to and unchanged types
                            // allocate nothing.
                            args = args.clone();
                            changed = true;
                        }
                        args[t] = resolvedTypeArgument;
                    }
                }

                toResolve = changed
                        ? $Gson$Types.newParameterizedTypeWithOwner(newOwnerType, original.getRawType(), args)
                        : original;
            } else if (toResolve instanceof WildcardType) {
                WildcardType original = (WildcardType) toResolve;
                Type[] originalLowerBound = original.getLowerBounds();
                Type[] originalUpperBound = original.getUpperBounds();

                // Only the first lower or upper bound is resolved. If a bound resolves to a
                // wildcard, that wildcard's own bound is used, so the result never nests one
                // wildcard inside another.
                if (originalLowerBound.length == 1) {
                    Type lowerBound = resolveTypeWithMap(context, contextRawType, originalLowerBound[0], resolvedTypes);
                    if (lowerBound != originalLowerBound[0]) {
                        Type[] lowerBounds = lowerBound instanceof WildcardType
                                ? ((WildcardType) lowerBound).getLowerBounds()
                                : new Type[]{lowerBound};
                        toResolve = $Gson$Types.supertypeOf(lowerBounds[0]);
                    }
                } else if (originalUpperBound.length == 1) {
                    Type upperBound = resolveTypeWithMap(context, contextRawType, originalUpperBound[0], resolvedTypes);
                    if (upperBound != originalUpperBound[0]) {
                        Type[] upperBounds = upperBound instanceof WildcardType
                                ? ((WildcardType) upperBound).getUpperBounds()
                                : new Type[]{upperBound};
                        toResolve = $Gson$Types.subtypeOf(upperBounds[0]);
                    }
                }
            }
            break;
        }
        // Caching the result under the first variable lets later lookups in the same call reuse
        // it.
        if (fromOwner != null) {
            resolvedTypes.put(fromOwner, toResolve);
        }

        return toResolve;
    }


    /**
     * Null-safe equality: two nulls are equal, and a null never equals a non-null.
     */
    public static boolean equalsOrSame(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Returns true if {@code a} and {@code b} are equal.
     */
    public static boolean typesEqual(Type a, Type b) {
        if (a == b) {
            return true;
        } else if (a instanceof Class) {
            // Class already specifies equals().
            return a.equals(b);
        } else if (a instanceof ParameterizedType) {
            if (!(b instanceof ParameterizedType)) return false;
            ParameterizedType pa = (ParameterizedType) a;
            ParameterizedType pb = (ParameterizedType) b;
            // Type arguments are compared with their own equals, not with typesEqual, so mixed
            // implementations of the same argument can compare as unequal.
            return equalsOrSame(pa.getOwnerType(), pb.getOwnerType())
                    && pa.getRawType().equals(pb.getRawType())
                    && Arrays.equals(pa.getActualTypeArguments(), pb.getActualTypeArguments());
        } else if (a instanceof GenericArrayType) {
            if (!(b instanceof GenericArrayType)) return false;
            GenericArrayType ga = (GenericArrayType) a;
            GenericArrayType gb = (GenericArrayType) b;
            return typesEqual(ga.getGenericComponentType(), gb.getGenericComponentType());
        } else if (a instanceof WildcardType) {
            if (!(b instanceof WildcardType)) return false;
            WildcardType wa = (WildcardType) a;
            WildcardType wb = (WildcardType) b;
            return Arrays.equals(wa.getUpperBounds(), wb.getUpperBounds())
                    && Arrays.equals(wa.getLowerBounds(), wb.getLowerBounds());
        } else if (a instanceof TypeVariable) {
            if (!(b instanceof TypeVariable)) return false;
            TypeVariable<?> va = (TypeVariable<?>) a;
            TypeVariable<?> vb = (TypeVariable<?>) b;
            // Type variables are equal when they come from the same declaration object and share a
            // name.
            return va.getGenericDeclaration() == vb.getGenericDeclaration()
                    && va.getName().equals(vb.getName());
        } else {
            return false; // This isn't a type we support!
        }
    }

    /**
     * Returns the string form of {@code type}, using the class name for classes.
     */
    public static String typeToString(Type type) {
        // Classes use getName, for example "java.lang.String" or "[I" for int[]; other types use
        // their own toString. A null type throws.
        return type instanceof Class ? ((Class<?>) type).getName() : type.toString();
    }


    /**
     * Reads the whole raw configuration resource as UTF-8 text, sizing the buffer from available()
     * and filling it with a single read. Returns null after logging when an IOException occurs.
     */
    public static String readConfigurationKeys(){
        String jsonStr = null;
        try {
            InputStream is = Infra.instance.appContext.getResources().openRawResource(infra.R.raw.runtime_configuration_keys);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            jsonStr = new String(buffer, StandardCharsets.UTF_8);


        } catch (IOException ex) {
            Logger2.instance.error("Configuration", 52, "IOException while loading configurationKeys from disk.", ex);
            return null;
        }
        return jsonStr;
    }

    /**
     * Passes the session and the action to the shared ActionDispatcher, with the arguments in the
     * opposite order.
     */
    public static void dispatchAction(Session session, WmsAction wmsAction){
        ActionDispatcher.instance.dispatch(wmsAction, session);
    }


    /**
     * Reads a font name from the styled attribute at fontFamilyResId and applies it to the view. A
     * name containing "." is loaded from assets as a file path; any other name is used as a family
     * name with the view's current style. Nothing happens in edit mode or for an empty name, and
     * any exception leaves the existing typeface in place.
     */
    public static final void applyCustomFont(final TextView textView, final Context context, final AttributeSet attrs, final int[] attributesArray, final int fontFamilyResId) {
        TypedArray customFontArray = context.getTheme().obtainStyledAttributes(attrs, attributesArray, 0 /* defStyleAttr */, 0 /* defStyleRes */);

        String fontName;
        try {
            fontName = customFontArray.getString(fontFamilyResId);
        }  finally {
            // The string is read before the TypedArray is recycled; the array must not be used
            // after this point.
            customFontArray.recycle();
        }


        if (!textView.isInEditMode() && !TextUtils.isEmpty(fontName)){
            try {
                Typeface typeface;
                // Lowercasing with the configuration's first locale is used only for the "."
                // check; the original name is what gets loaded.
                if (fontName.toLowerCase(ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0)).contains(".")) {
                    typeface = Typeface.createFromAsset(context.getAssets(), fontName);
                } else {
                    Typeface typeface1 = textView.getTypeface();
                    typeface = Typeface.create(fontName, typeface1.getStyle());
                }

                Typeface typeface1 = textView.getTypeface();
                // The style is passed again so setTypeface can fake bold or italic when the new
                // typeface lacks that style.
                textView.setTypeface(typeface, typeface1.getStyle());
            } catch (Exception e) {
            }

        }


    }

    /**
     * Does the same as applyCustomFont, but lowercases for the "." check with the default locale
     * instead of the configuration's first locale.
     */
    public static void applyFontFamily(TextView view, Context context, AttributeSet attrs, int[] attributesArray, int fontFamilyResId) {
        TypedArray customFontArray = context.getTheme().obtainStyledAttributes(attrs, attributesArray, 0, 0);
        String fontName;
        try {
            fontName = customFontArray.getString(fontFamilyResId);
        } finally {
            customFontArray.recycle();
        }
        if (!view.isInEditMode() && !TextUtils.isEmpty(fontName)) {
            try {
                view.setTypeface(fontName.toLowerCase().contains(".")
                        ? Typeface.createFromAsset(context.getAssets(), fontName)
                        : Typeface.create(fontName, view.getTypeface().getStyle()), view.getTypeface().getStyle());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Throws UnsupportedOperationException naming the class when it is an interface or abstract;
     * concrete classes pass silently.
     */
    public static void checkInstantiable(Class<?> rawType) {
        int modifiers = rawType.getModifiers();
        // Interfaces also carry the abstract modifier, so checking for an interface first is what
        // gives them their own message.
        if (Modifier.isInterface(modifiers)) {
            throw new UnsupportedOperationException("Interface can't be instantiated! Interface name: " + rawType.getName());
        } else if (Modifier.isAbstract(modifiers)) {
            throw new UnsupportedOperationException("Abstract class can't be instantiated! Class name: " + rawType.getName());
        }
    }

    /**
     * Reads the marker written by toParcel. Only -1 means null; any other value, normally 1, is
     * followed by the object data, so reads must match the write order exactly.
     */
    @Override
    public Object fromParcel(Parcel source) {
        return source.readInt() == NULL_MARKER
                ? null
                : readObject(source);
    }

    /**
     * Every value starts with one int marker, so a null takes only that int and a non-null object
     * is followed by whatever writeObject writes.
     */
    @Override
    public void toParcel(Object object, Parcel parcel) {
        if (object == null) {
            parcel.writeInt(NULL_MARKER);
        } else {
            parcel.writeInt(NOT_NULL_MARKER);
            writeObject(object, parcel);
        }
    }

    public abstract Object createInstance(Class p0) throws IllegalAccessException, InvocationTargetException;

    public abstract void writeObject(Object object, Parcel parcel);

    public abstract Object readObject(Parcel parcel);

    /**
     * Never returns normally. It always throws UnsupportedTypeException naming the object's class,
     * or "null" for a null object; the Void result type is never produced.
     */
    public static final Void throwUnsupportedType(Object unsupportedObject) {
        try {
            throw new UnsupportedTypeException("Type of " + (unsupportedObject != null ? unsupportedObject.getClass() : null) + " is not supported");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Markers written by toParcel before each value; fromParcel treats only -1 as null.
     */
    static public final int NULL_MARKER = -1;

    static public final int NOT_NULL_MARKER = 1;


    /**
     * Attribute id arrays for obtainStyledAttributes; each attribute's position is its index in
     * the TypedArray, so in transitionAttrs index 1 reads duration.
     */
    public static final int[] transitionAttrs = {android.R.attr.interpolator,
            android.R.attr.duration, android.R.attr.startDelay, android.R.attr.matchOrder};
    public static final int[] resizeClipAttrs = {android.R.attr.resizeClip};

    public static final int[] transitionVisibilityAttrs = {android.R.attr.transitionVisibilityMode};
    public static final int[] fadingModeAttrs = {android.R.attr.fadingMode};
    public static final int[] reparentAttrs = {android.R.attr.reparent, android.R.attr.reparentWithOverlay};
    public static final int[] slideEdgeAttrs = {android.R.attr.slideEdge};
    public static final int[] transitionOrderingAttrs = {android.R.attr.transitionOrdering};
    public static final int[] arcMotionAttrs = {android.R.attr.minimumHorizontalAngle,
            android.R.attr.minimumVerticalAngle,
            android.R.attr.maximumAngle};
    public static final int[] patternPathMotionAttrs = {android.R.attr.patternPathData};


    /**
     * Shared zero-length Type array, so code can return "no types" without allocating a new array.
     */
    public static final Type[] EMPTY_TYPE_ARRAY = new Type[0];


    /**
     * Compares the running SDK version with the server's dot-separated version, part by part as
     * integers, and returns false only when the local one is lower. "5.2.1" against "5.10" stops
     * at the second part, where 2 < 10, so it returns false. "5.2" against "5.2.0" is lower
     * because it has fewer parts. An empty or null value on either side counts as equal and
     * passes.
     */
    public static boolean isSdkVersionValid(String versionFromServer){
        String currentSdkVersion = Infra.instance.sdkVersion;

        // Comparing the SDK versions
        Integer versionComparison;

        Logger2 logger = Logger2.instance;
        logger.debug("VersionUtils", "versionCompare str1 " + currentSdkVersion);
        logger.debug("VersionUtils", "versionCompare str2 " + versionFromServer);

        // ignoring versions with no values
        if (TextUtils.isEmpty(currentSdkVersion) || TextUtils.isEmpty(versionFromServer)) {
            logger.info("VersionUtils", "versionCompare: one of the compared version is null or empty");
            versionComparison = 0;
        }
        else {
            // return 0 if equal,
            // less than 0 if str1 is less than str2
            // greater than 0 if str1 is greater than str2
            String[] vals1 = currentSdkVersion.split("\\.");
            String[] vals2 = versionFromServer.split("\\.");
            int i = 0;
            // set index to first non-equal ordinal or length of shortest version string
            while (i < vals1.length && i < vals2.length && vals1[i].equals(vals2[i])) {
                // Parts are compared as text here, so "5" and "05" count as different and fall
                // through to the integer comparison below.
                i++;
            }
            // compare first non-equal ordinal number
            if (i < vals1.length && i < vals2.length) {
                // Only the first differing part is parsed as an integer; its sign decides the
                // result.
                int diff = Integer.valueOf(vals1[i]).compareTo(Integer.valueOf(vals2[i]));
                versionComparison = Integer.signum(diff);
            } else {
                // the strings are equal or one string is a substring of the other
                // e.g. "1.2.3" = "1.2.3" or "1.2.3" < "1.2.3.4"
                versionComparison = Integer.signum(vals1.length - vals2.length);
            }
        }

        // The client's SDK version must not be smaller than the one from the server
        if (versionComparison < 0) {
            // Only a strictly lower local version fails the check; equal or higher versions are
            // logged as OK.
            Logger2.instance.info("VersionUtils", "isValidSdkVersion: Current SDK version (" + currentSdkVersion + ") is smaller than the one from the server (" + versionFromServer + "). ");

            return false;
        }
        Logger2.instance.debug("VersionUtils", "isValidSdkVersion: Version check is OK");

        return true;
    }

    /**
     * The unchecked cast to T lets any Throwable, including a checked exception, be thrown without
     * being declared. The method never returns; its RuntimeException return type lets callers
     * write throw sneakyThrow(t) so the compiler sees that branch end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
