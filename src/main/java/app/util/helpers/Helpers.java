/*
 * Static helpers with no shared state. They build strings with StringBuilder and log warnings.
 * They check that values taken from resources, assets, maps and parameters are non-null. They
 * upload bitmaps and tone curves as OpenGL ES 2.0 textures and create FilterPreset objects.
 * Several methods take a builder owned by the caller and append to it in place, so whatever it
 * already held stays in front of the new text.
 */
package app.util.helpers;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;


import app.curve.ToneCurve;
import app.editimage.adjust.AdjustFragment;
import app.model.editor.FilterPreset;
import app.model.editor.FilterStyle;


import androidx.fragment.app.Fragment;


import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.xmlpull.v1.XmlPullParser;

public class Helpers {

    /**
     * Appends the parser's position description and then str, and returns the builder's full text,
     * including anything it held before.
     */
    public static String appendPositionAndText(XmlPullParser parser, StringBuilder builder, String str) {
        final String posDesc = parser.getPositionDescription();
        builder.append(posDesc);
        builder.append(str);
        return builder.toString();
    }

    public static StringBuilder createBuilderFromChar(char c) {
        return new StringBuilder().append(c);
    }

    /**
     * The capacity only sizes the builder at the start; appending more text makes it grow.
     */
    public static StringBuilder createBuilderWithCapacity(int capacity, String str) {
        return new StringBuilder(capacity).append(str);
    }

    /**
     * Example: (16, "w=", 3, ",h=", 4) gives "w=3,h=4".
     */
    public static StringBuilder createBuilderWithInts(int capacity, String s1, int i1, String s2, int i2) {
        return new StringBuilder(capacity).append(s1).append(i1).append(s2).append(i2);
    }

    public static StringBuilder createBuilderWithLong(int capacity, String str, long l, String str2) {
        return new StringBuilder(capacity).append(str).append(l).append(str2);
    }

    public static StringBuilder createBuilderFourStrings(int capacity, String str1, String str2, String str3, String str4) {
        return new StringBuilder(capacity).append(str1).append(str2).append(str3).append(str4);
    }

    /**
     * Throws if context is null, using paramName as the parameter name in the error. The context
     * is not used otherwise, and the builder comes back empty.
     */
    public static StringBuilder createContextBuilder(android.content.Context context, String paramName) {
        Intrinsics.checkNotNullParameter(context, paramName);
        return new StringBuilder();
    }

    /**
     * Checks context under the name "name" and message under the name assertMsg, then returns an
     * empty builder.
     */
    public static StringBuilder createContextBuilderChecked(android.content.Context context, String name, String message, String assertMsg) {
        Intrinsics.checkNotNullParameter(context, name);
        Intrinsics.checkNotNullParameter(message, assertMsg);
        return new StringBuilder();
    }

    /**
     * Example: "a".hashCode() is 97, so base 1 and factor 31 give (1 + 97) * 31 = 3038; large
     * values wrap in int arithmetic.
     */
    public static int hashTimesFactor(String str, int base, int factor) {
        return (base + str.hashCode()) * factor;
    }

    public static StringBuilder createBuilderFromString(String a) {
        return new StringBuilder().append(a);
    }

    public static StringBuilder createBuilderStringIntString(String a, int b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static StringBuilder createBuilderTwoStrings(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder createBuilderThreeStrings(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static StringBuilder createBuilderFiveStrings(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }


    /**
     * Binds texture p2 to target p1 and turns the curve into a buffer. It then sets four texture
     * parameters, each given as a (target, name, value) triple. Nothing is uploaded here: the
     * buffer is returned for the caller to upload while this texture is still bound.
     */
    public static java.nio.ByteBuffer setupToneCurveTexture(int p1, int p2, ToneCurve curve, int p3, int p4, int p5, int p6, int p7, int p8, int p9, int p10, int p11, int p12, int p13, int p14) {
        GLES20.glBindTexture(p1, p2);
        java.nio.ByteBuffer buffer = curve.toBuffer();
        GLES20.glTexParameteri(p3, p4, p5);
        GLES20.glTexParameteri(p6, p7, p8);
        GLES20.glTexParameteri(p9, p10, p11);
        GLES20.glTexParameteri(p12, p13, p14);
        return buffer;
    }


    /**
     * Binds the texture, sets two parameters and uploads the bitmap with GLUtils.texImage2D(target
     * p7, level p8, bitmap, border p9). It then builds mipmaps for target p10 and binds p11/p12.
     * The bitmap is recycled only after the upload has read its pixels, so the caller must not use
     * it afterwards.
     */
    public static void uploadBitmapMipmapFull(int bindTarget, int texId, int p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8, Bitmap bitmap, int p9, int p10, int p11, int p12) {
        GLES20.glBindTexture(bindTarget, texId);
        GLES20.glTexParameteri(p1, p2, p3);
        GLES20.glTexParameteri(p4, p5, p6);
        GLUtils.texImage2D(p7, p8, bitmap, p9);
        GLES20.glGenerateMipmap(p10);
        GLES20.glBindTexture(p11, p12);
        bitmap.recycle();
    }

    /**
     * Same upload path as uploadBitmapMipmapFull, but without setting any texture parameters; the
     * bitmap is recycled at the end here too.
     */
    public static void uploadBitmapMipmap(int bindTarget, int texId, int p1, int p2, Bitmap bitmap, int p3, int p4, int p5, int p6) {
        GLES20.glBindTexture(bindTarget, texId);
        GLUtils.texImage2D(p1, p2, bitmap, p3);
        GLES20.glGenerateMipmap(p4);
        GLES20.glBindTexture(p5, p6);
        bitmap.recycle();
    }

    /**
     * Example: ("abc", 2, 1) gives 2 + 3 + 1 = 6.
     */
    public static int sumStringLength(String str, int a, int b) {
        return a + str.length() + b;
    }

    /**
     * Logs str followed by n as a warning under tag.
     */
    public static void logWarningWithCount(int capacity, String str, int n, String tag) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(str);
        sb.append(n);
        android.util.Log.w(tag, sb.toString());
    }

    /**
     * The ints are boxed to Integer. If two keys are equal, the later put wins; key1 == key2
     * leaves val2 stored.
     */
    public static void putFourEntries(int val1, HashMap map, String key1, int val2, String key2, int val3, String key3, int val4, String key4) {
        map.put(key1, val1);
        map.put(key2, val2);
        map.put(key3, val3);
        map.put(key4, val4);
    }

    /**
     * Loads the int array resource, passes arr1, arr2 and those values to setColorSeeds, and only
     * then calls refreshUi, so the refresh sees the new seeds.
     */
    public static void restoreIntArrayState(AdjustFragment fragment, int key, String errorMsg, int[] arr1, int[] arr2) {
        int[] values = fragment.getResources().getIntArray(key);
        Intrinsics.checkNotNullExpressionValue(values, errorMsg);
        fragment.setColorSeeds(arr1, arr2, values);
        fragment.refreshUi();
    }

    /**
     * Logs the builder's whole content after the append, not just the number.
     */
    public static void appendLongAndLog(StringBuilder sb, long val, String tag) {
        sb.append(val);
        android.util.Log.w(tag, sb.toString());
    }

    public static void appendLongInMiddle(StringBuilder sb, String prefix, long val, String suffix) {
        sb.append(prefix);
        sb.append(val);
        sb.append(suffix);
    }

    public static void appendFourStrings(StringBuilder sb, String s1, String s2, String s3, String s4) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        sb.append(s4);
    }

    /**
     * Example: value 0.75, start 0.5, scale 2, offset 1 gives (0.25 * 2) + 1 = 1.5.
     */
    public static float lerpScaled(float value, float start, float scale, float offset) {
        return (value - start) * scale + offset;
    }

    /**
     * HashMap.get returns null both for a missing key and for a null value, so either case throws
     * before anything is put into dest.
     */
    public static void copyMapEntry(HashMap source, String key, String errorMsg, HashMap dest, String destKey) {
        Object value = source.get(key);
        Intrinsics.checkNotNull(value);
        Intrinsics.checkNotNullExpressionValue(value, errorMsg);
        dest.put(destKey, value);
    }

    /**
     * The sum wraps on int overflow.
     */
    public static int sumFourInts(int a, int b, int c, int d) {
        return a + b + c + d;
    }




    /**
     * openRawResource throws Resources.NotFoundException for an unknown id; the caller owns the
     * stream and must close it.
     */
    public static java.io.InputStream openRawResourceChecked(android.content.Context context, int resId, String message) {
        java.io.InputStream stream = context.getResources().openRawResource(resId);
        Intrinsics.checkNotNullExpressionValue(stream, message);
        return stream;
    }

    public static int[] getIntArrayChecked(AdjustFragment fragment, int key, String errorMsg) {
        int[] arr = fragment.getResources().getIntArray(key);
        Intrinsics.checkNotNullExpressionValue(arr, errorMsg);
        return arr;
    }

    /**
     * AssetManager.open throws IOException when the asset path does not exist; the caller must
     * close the stream.
     */
    public static java.io.InputStream openAssetChecked(android.content.Context ctx, String assetPath, String errorMessage) throws java.io.IOException {
        java.io.InputStream stream = ctx.getAssets().open(assetPath);
        Intrinsics.checkNotNullExpressionValue(stream, errorMessage);
        return stream;
    }


    /**
     * Example: (8, "item", 5) gives "item5".
     */
    public static String buildStringWithInt(int capacity, String s, int n) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(s);
        sb.append(n);
        return sb.toString();
    }

    /**
     * Returns a new preset with only its style set; the preset is not added to any list.
     */
    public static FilterPreset createAndAddItem(FilterStyle style) {
        FilterPreset preset = new FilterPreset();
        preset.setStyle(style);
        return preset;
    }

    public static String buildFiveMixed(int capacity, String s1, int n1, String s2, int n2) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(s1);
        sb.append(n1);
        sb.append(s2);
        sb.append(n2);
        return sb.toString();
    }

    /**
     * Adds the given preset to the list, then returns a new empty FilterPreset rather than the one
     * just added.
     */
    public static FilterPreset addToListAndCreate(java.util.ArrayList list, FilterPreset filterPreset) {
        list.add(filterPreset);
        return new FilterPreset();
    }

    public static String buildWithLongToString(int capacity, String s1, long l, String s2) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(s1);
        sb.append(l);
        sb.append(s2);
        return sb.toString();
    }


    public static String buildStringFourParts(int capacity, String s1, String s2, String s3) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        return sb.toString();
    }

    public static String buildStringFiveParts(int capacity, String s1, String s2, String s3, String s4) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        sb.append(s4);
        return sb.toString();
    }


    /**
     * Nothing is read from the stream; it is only closed, and the builder must already hold the
     * text. If close throws, no string is returned.
     */
    public static String readStreamAsString(java.io.InputStream stream, StringBuilder sb, String errorMsg) throws java.io.IOException {
        stream.close();
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, errorMsg);
        return result;
    }

    /**
     * Integer division truncates: (7, 3, 2, 1) gives 21 / 2 = 10, plus 1 = 11. A zero c throws
     * ArithmeticException.
     */
    public static int scaleAndOffset(int a, int b, int c, int d) {
        return ((a * b) / c) + d;
    }

    /**
     * String concatenation writes a null argument as "null".
     */
    public static String concatWithInt(String str, int n) {
        return str + n;
    }

    public static String concatWithUri(String str, android.net.Uri uri) {
        return str + uri;
    }

    public static String concatWithFragment(String str, Fragment fragment, String suffix) {
        return str + fragment + suffix;
    }

    public static String concatWithObject(String str, Object obj) {
        return str + obj;
    }

    public static String concatTwoStrings(String a, String b) {
        return a + b;
    }

    public static String concatThreeStrings(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Returns the builder's full text, not just the appended parts.
     */
    public static String appendIntAndText(StringBuilder sb, int n, String str) {
        sb.append(n);
        sb.append(str);
        return sb.toString();
    }

    /**
     * Appends str1, reads one line and then appends str2, which is added even when readLine
     * returns null at end of stream. If the read throws, str1 stays appended and str2 is not.
     */
    public static String appendAndReadLine(StringBuilder sb, String str1, java.io.BufferedReader reader, String str2) throws java.io.IOException {
        sb.append(str1);
        String line = reader.readLine();
        sb.append(str2);
        return line;
    }

    public static String appendTwoAndBuild(StringBuilder sb, String s1, String s2) {
        sb.append(s1);
        sb.append(s2);
        return sb.toString();
    }

    /**
     * Both strings are appended before the read, so they stay in the builder even if readLine
     * throws.
     */
    public static String appendTwoAndReadLine(StringBuilder sb, String s1, String s2, java.io.BufferedReader reader) throws java.io.IOException {
        sb.append(s1);
        sb.append(s2);
        return reader.readLine();
    }

    /**
     * String.valueOf turns null into "null", so (null, 1) gives 4 + 1 = 5.
     */
    public static int lengthPlusInt(String str, int n) {
        return String.valueOf(str).length() + n;
    }

    public static String appendThreeAndBuild(StringBuilder sb, String s1, String s2, String s3) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        return sb.toString();
    }

    /**
     * Appends the four strings in order and returns the builder's full text.
     */
    public static String appendFourAndBuild(StringBuilder sb, String s1, String s2, String s3, String s4) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        sb.append(s4);
        return sb.toString();
    }
}
