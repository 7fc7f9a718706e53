/*
 * Builds per-channel tone curves for a 256-entry color lookup. loadCurves opens an asset, and
 * readCurves parses big-endian 16-bit values into four control point arrays (master, red, green,
 * blue). Each array is fitted with a natural cubic spline sampled at every level. The samples are
 * stored as signed offsets from the identity line. toBuffer later adds each channel's offset and
 * the master offset to the input level and packs the results as RGBA texels. The control point
 * fields and curve lists are shared state: readCurves must fill the points before the curves are
 * computed.
 */
package app.curve;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class ToneCurve {
    /**
     * Points with x and y scaled to about 0..1, set by readCurves; null until a file has been
     * parsed.
     */
    public PointF[] blueCurveControlPoints;
    public PointF[] greenCurveControlPoints;
    public PointF[] masterCurveControlPoints;
    public PointF[] redCurveControlPoints;

    /**
     * Offsets added to all three channels in toBuffer, on top of each channel's own offsets.
     */
    public ArrayList<Float> masterCurve;

    /**
     * Null when loading failed or the channel had fewer than two points; toBuffer then returns a
     * zeroed table.
     */
    public ArrayList<Float> redCurve;

    public ArrayList<Float> greenCurve;

    public ArrayList<Float> blueCurve;

    /**
     * Returns one signed offset per input level from 0 to 255 along the curve through the control
     * points, or null when there are fewer than two points, which fit no curve. Control points are
     * in the 0..1 range and are scaled to 0..255 before fitting.
     */
    public final ArrayList<Float> computeSpline(PointF[] controlPoints) {
        if (controlPoints == null || controlPoints.length <= 1) {
            return null;
        }
        // Sorting a clone leaves the caller's array unchanged; points are ordered by ascending x.
        PointF[] sorted = (PointF[]) controlPoints.clone();
        Arrays.sort(sorted, new Comparator<PointF>() {
            @Override
            public int compare(PointF first, PointF second) {
                float firstX = first.x;
                float secondX = second.x;
                if (firstX < secondX) {
                    return -1;
                }
                return firstX > secondX ? 1 : 0;
            }
        });
        Point[] points = new Point[sorted.length];
        for (int i = 0; i < controlPoints.length; i++) {
            PointF pointF = sorted[i];
            // Scaled to 0..255 and truncated. For example, (0.5, 0.25) becomes (127, 63).
            points[i] = new Point((int) (pointF.x * 255.0f), (int) (pointF.y * 255.0f));
        }
        // Second derivatives of the natural cubic spline, solved as a tridiagonal system
        ArrayList<Double> secondDerivatives = null;
        if (points.length > 1) {
            int length = points.length;
            int last = length - 1;
            // Each row stores the sub-diagonal, diagonal and super-diagonal coefficients of one
            // equation.
            double[][] matrix = (double[][]) Array.newInstance(Double.TYPE, new int[]{length, 3});
            double[] result = new double[length];
            // The first and last rows are identity rows with a zero right side, which forces a
            // zero second derivative at both ends.
            matrix[0][1] = 1.0d;
            matrix[0][0] = 0.0d;
            matrix[0][2] = 0.0d;
            int i = 1;
            while (i < last) {
                Point previous = points[i - 1];
                Point current = points[i];
                int next = i + 1;
                Point following = points[next];
                // For an interior point with left width h0 and right width h1, the row is h0/6,
                // (h0+h1)/3, h1/6, and the right side is the right slope minus the left slope.
                double leftWidth = current.x - previous.x;
                matrix[i][0] = leftWidth / 6.0d;
                matrix[i][1] = (following.x - previous.x) / 3.0d;
                double rightWidth = following.x - current.x;
                matrix[i][2] = rightWidth / 6.0d;
                result[i] = (following.y - current.y) / rightWidth - (current.y - previous.y) / leftWidth;
                i = next;
            }
            result[0] = 0.0d;
            result[last] = 0.0d;
            matrix[last][1] = 1.0d;
            matrix[last][0] = 0.0d;
            matrix[last][2] = 0.0d;
            // Forward elimination uses the row above to zero each sub-diagonal entry.
            for (int row = 1; row < length; row++) {
                double lower = matrix[row][0];
                int above = row - 1;
                double factor = lower / matrix[above][1];
                matrix[row][1] = matrix[row][1] - (matrix[above][2] * factor);
                matrix[row][0] = 0.0d;
                result[row] = result[row] - (factor * result[above]);
            }
            // Back substitution zeroes each super-diagonal entry, so dividing by the diagonal
            // gives each second derivative.
            for (int row = length - 2; row >= 0; row--) {
                double upper = matrix[row][2];
                int below = row + 1;
                double factor = upper / matrix[below][1];
                matrix[row][1] = matrix[row][1] - (matrix[below][0] * factor);
                matrix[row][2] = 0.0d;
                result[row] = result[row] - (factor * result[below]);
            }
            ArrayList<Double> derivatives = new ArrayList<>(length);
            for (int row = 0; row < length; row++) {
                derivatives.add(Double.valueOf(result[row] / matrix[row][1]));
            }
            secondDerivatives = derivatives;
        }
        // The early return guarantees at least two points, so the list is set here.
        int size = secondDerivatives.size();
        ArrayList<Point> curvePoints;
        if (size < 1) {
            curvePoints = null;
        } else {
            double[] derivs = new double[size];
            for (int k = 0; k < size; k++) {
                derivs[k] = ((Double) secondDerivatives.get(k)).doubleValue();
            }
            curvePoints = new ArrayList<>(size + 1);
            int index = 0;
            while (index < size - 1) {
                Point start = points[index];
                index++;
                Point end = points[index];
                // Each integer x from start inclusive to end exclusive is evaluated with the
                // spline formula, where t is the position within the segment. With points (0,0)
                // and (255,255), both derivatives are 0 and the value reduces to x.
                for (int x = start.x; x < end.x; x++) {
                    double span = end.x - start.x;
                    double t = (x - start.x) / span;
                    double u = 1.0d - t;
                    double startPart = start.y * u;
                    double startBend = (u * u * u - u) * derivs[index - 1];
                    double value = ((t * t * t - t) * derivs[index] + startBend) * (span * span / 6.0d) + (end.y * t + startPart);
                    // Values are clamped to the byte range before rounding.
                    if (value > 255.0d) {
                        value = 255.0d;
                    } else if (value < 0.0d) {
                        value = 0.0d;
                    }
                    curvePoints.add(new Point(x, (int) Math.round(value)));
                }
            }
            // Points at x=0 and x=255 yield samples 0..254 (255 entries), so the end point is
            // appended to reach 256.
            if (curvePoints.size() == 255) {
                curvePoints.add(points[points.length - 1]);
            }
        }
        int firstX = ((Point) curvePoints.get(0)).x;
        if (firstX > 0) {
            // Prepends zero-output points from firstX - 1 down to 0, one per level below the first
            // sample.
            while (--firstX >= 0) {
                curvePoints.add(0, new Point(firstX, 0));
            }
        }
        int lastX = ((Point) curvePoints.get(curvePoints.size() - 1)).x;
        // Levels above the last sample map to full output 255.
        if (lastX < 255) {
            for (int x = lastX + 1; x <= 255; x++) {
                curvePoints.add(new Point(x, 255));
            }
        }
        // Signed offset of each curve point from the identity line
        ArrayList<Float> offsets = new ArrayList<>(curvePoints.size());
        for (Point point : curvePoints) {
            Point diagonal = new Point(point.x, point.x);
            // The x difference is zero, so the distance is |y - x|, negated when the curve lies
            // below the diagonal. This means each offset equals y - x; for example, (100, 80)
            // gives -20.
            double pow = Math.pow((double) (diagonal.x - point.x), 2.0d);
            float distance = (float) Math.sqrt(Math.pow((double) (diagonal.y - point.y), 2.0d) + pow);
            if (diagonal.y > point.y) {
                distance = -distance;
            }
            offsets.add(Float.valueOf(distance));
        }
        return offsets;
    }

    /**
     * Packs 256 RGBA texels (1024 bytes) as input level plus channel offset plus master offset,
     * clamped to 0..255. If any curve is missing (the file could not be read) or shorter than 256
     * entries, returns an all-zero buffer.
     */
    public ByteBuffer toBuffer() {
        byte[] bArr = new byte[1024];
        if (this.redCurve == null || this.greenCurve == null || this.blueCurve == null || this.masterCurve == null
                || this.redCurve.size() < 256 || this.greenCurve.size() < 256 || this.blueCurve.size() < 256 || this.masterCurve.size() < 256) {
            return ByteBuffer.wrap(bArr);
        }
        for (int i = 0; i < 256; i++) {
            // For level 100 with a blue offset of 20 and a master offset of -5, the blue byte is
            // 115. Red goes at byte 0, green at 1 and blue at 2 of each texel.
            bArr[(i * 4) + 2] = (byte) ((int) Math.min(Math.max(((float) i) + this.blueCurve.get(i).floatValue() + this.masterCurve.get(i).floatValue(), 0.0f), 255.0f));
            bArr[(i * 4) + 1] = (byte) ((int) Math.min(Math.max(((float) i) + this.greenCurve.get(i).floatValue() + this.masterCurve.get(i).floatValue(), 0.0f), 255.0f));
            bArr[i * 4] = (byte) ((int) Math.min(Math.max(((float) i) + this.redCurve.get(i).floatValue() + this.masterCurve.get(i).floatValue(), 0.0f), 255.0f));
            // -1 as a byte is 0xFF, so alpha is always fully opaque.
            bArr[(i * 4) + 3] = -1;
        }
        return ByteBuffer.wrap(bArr);
    }

    public void loadCurves(Context context, String path) {
        try {
            readCurves(context.getAssets().open(path));
            // Runs only after readCurves returns. If the asset fails to open, fitting is skipped
            // and the curves keep their previous values.
            this.masterCurve = computeSpline(this.masterCurveControlPoints);
            this.redCurve = computeSpline(this.redCurveControlPoints);
            this.greenCurve = computeSpline(this.greenCurveControlPoints);
            this.blueCurve = computeSpline(this.blueCurveControlPoints);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final short readShort(InputStream inputStream) throws IOException {
        // Two bytes are combined big-endian; bytes 0x01 and 0x02 give 258.
        return (short) ((inputStream.read() << 8) | inputStream.read());
    }

    public void readCurves(InputStream inputStream) {
        try {
            // The leading value is not used
            readShort(inputStream);
            short curveCount = readShort(inputStream);
            ArrayList curves = new ArrayList(curveCount);
            for (int i = 0; i < curveCount; i++) {
                short pointCount = readShort(inputStream);
                PointF[] curvePoints = new PointF[pointCount];
                for (int j = 0; j < pointCount; j++) {
                    // y is read before x. Multiplying by 0.003921569 (about 1/255) maps a raw 255
                    // to about 1.0, which computeSpline's ×255 restores.
                    short y = readShort(inputStream);
                    short x = readShort(inputStream);
                    curvePoints[j] = new PointF(((float) x) * 0.003921569f, ((float) y) * 0.003921569f);
                }
                curves.add(curvePoints);
            }
            inputStream.close();
            // The first four curves are taken as master, red, green and blue, so at least four are
            // required; any extra are ignored.
            this.masterCurveControlPoints = (PointF[]) curves.get(0);
            this.redCurveControlPoints = (PointF[]) curves.get(1);
            this.greenCurveControlPoints = (PointF[]) curves.get(2);
            this.blueCurveControlPoints = (PointF[]) curves.get(3);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
