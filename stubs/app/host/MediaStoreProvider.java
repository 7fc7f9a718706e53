// Stand-in for the device's MediaStore provider (authority "media"): rows in SQLite, files under external storage.
package app.host;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Keeps media rows in one SQLite table, files, and their bytes under external storage. Each entry
 * point turns the URI into a media_type filter and an optional _id through table, id and where.
 * Query first rescans file sizes, and insert chooses the file path. Tests seed items with addImage
 * or addVideo, which insert a row through the resolver and then write the bytes through the stream
 * that openFile opens.
 */
public class MediaStoreProvider extends ContentProvider {
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "media_store.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                        + " _display_name TEXT, mime_type TEXT, width INTEGER, height INTEGER,"
                        + " orientation INTEGER DEFAULT 0, duration INTEGER, date_added INTEGER,"
                        + " date_modified INTEGER, datetaken INTEGER, bucket_id INTEGER,"
                        + " bucket_display_name TEXT, relative_path TEXT, is_pending INTEGER DEFAULT 0,"
                        + " _size INTEGER DEFAULT 0, media_type INTEGER DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int from, int to) {
            }
        };
        return true;
    }

    private SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    /** media_type a table filters on: images 1, video 3, files 0 (all); checks the volume. */
    private static int table(Uri uri) {
        List<String> s = uri.getPathSegments();
        if (s.size() >= 2 && (s.get(0).equals("external") || s.get(0).equals("external_primary"))) {
            if (s.get(1).equals("file")) return 0;
            if (s.size() >= 3 && s.get(2).equals("media")) {
                if (s.get(1).equals("images")) return 1;
                if (s.get(1).equals("video")) return 3;
            }
        }
        // Audio URIs such as external/audio/media throw IllegalArgumentException in this stub,
        // while Android's MediaStore serves them.
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    private static String id(Uri uri) {
        List<String> s = uri.getPathSegments();
        int n = table(uri) == 0 ? 3 : 4;
        return s.size() >= n ? s.get(n - 1) : null;
    }

    private static String where(Uri uri, String selection, String[] selectionArgs, List<String> args) {
        StringBuilder w = new StringBuilder("1");
        int type = table(uri);
        if (type != 0) {
            w.append(" AND media_type=?");
            args.add(String.valueOf(type));
        }
        String id = id(uri);
        if (id != null) {
            w.append(" AND _id=?");
            args.add(id);
        }
        if (selection != null && !selection.isEmpty()) w.append(" AND (").append(selection).append(')');
        if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
        return w.toString();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No stored thumbnails (as on a device whose scanner made none): readers fall back to the item itself.
        if (uri.getPathSegments().contains("thumbnails")) return new MatrixCursor(projection != null ? projection : new String[] {"_data"});
        scan();
        List<String> args = new ArrayList<>();
        // Rows with is_pending set to 1 stay visible here, while Android's MediaStore on Android
        // 10 and later leaves pending items out of queries unless the caller asks for them.
        String w = where(uri, selection, selectionArgs, args);
        Cursor c = db().query("files", projection, w, args.toArray(new String[0]), null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    /** Like the device's scanner: a file whose length changed gets its size, date and image bounds. */
    private void scan() {
        try (Cursor c = db().rawQuery("SELECT _id, _data, _size, media_type FROM files", null)) {
            while (c.moveToNext()) {
                File f = new File(c.getString(1));
                if (f.length() == c.getLong(2)) continue;
                ContentValues v = new ContentValues();
                v.put("_size", f.length());
                v.put("date_modified", f.lastModified() / 1000);
                if (c.getInt(3) == 1) {
                    BitmapFactory.Options o = new BitmapFactory.Options();
                    o.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(f.getPath(), o);
                    if (o.outWidth > 0) {
                        v.put("width", o.outWidth);
                        v.put("height", o.outHeight);
                    }
                }
                db().update("files", v, "_id=?", new String[] {c.getString(0)});
            }
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int type = table(uri);
        ContentValues v = values == null ? new ContentValues() : new ContentValues(values);
        String name = v.getAsString("_display_name");
        if (name == null) name = String.valueOf(System.currentTimeMillis());
        String mime = v.getAsString("mime_type");
        if (mime == null) {
            String n = name.toLowerCase(Locale.ROOT);
            mime = n.endsWith(".mp4") ? "video/mp4" : n.endsWith(".png") ? "image/png"
                    : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg" : null;
        }
        if (type == 0 && mime != null) {
            type = mime.startsWith("image/") ? 1 : mime.startsWith("video/") ? 3 : mime.startsWith("audio/") ? 2 : 0;
        }
        String rel = v.getAsString("relative_path");
        if (rel == null) rel = type == 1 ? Environment.DIRECTORY_PICTURES : type == 3 ? Environment.DIRECTORY_MOVIES
                : Environment.DIRECTORY_DOWNLOADS;
        if (!rel.endsWith("/")) rel += "/";
        File file = new File(Environment.getExternalStorageDirectory(), rel + name);
        File dir = file.getParentFile();
        dir.mkdirs();
        long now = System.currentTimeMillis();
        v.put("_display_name", name);
        v.put("mime_type", mime);
        v.put("media_type", type);
        v.put("relative_path", rel);
        v.put("_data", file.getPath());
        v.put("bucket_id", dir.getPath().toLowerCase(Locale.ROOT).hashCode());
        v.put("bucket_display_name", dir.getName());
        v.put("_size", file.length());
        if (!v.containsKey("date_added")) v.put("date_added", now / 1000);
        if (!v.containsKey("date_modified")) v.put("date_modified", now / 1000);
        if (!v.containsKey("datetaken")) v.put("datetaken", now);
        Uri item = ContentUris.withAppendedId(uri, db().insertOrThrow("files", null, v));
        getContext().getContentResolver().notifyChange(item, null);
        return item;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String w = where(uri, selection, selectionArgs, args);
        int n = db().update("files", values, w, args.toArray(new String[0]));
        if (n > 0) getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String w = where(uri, selection, selectionArgs, args);
        String[] a = args.toArray(new String[0]);
        try (Cursor c = db().query("files", new String[] {"_data"}, w, a, null, null, null)) {
            while (c.moveToNext()) new File(c.getString(0)).delete();
        }
        int n = db().delete("files", w, a);
        if (n > 0) getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    private String column(Uri uri, String column) throws FileNotFoundException {
        List<String> args = new ArrayList<>();
        String w = where(uri, null, null, args);
        try (Cursor c = db().query("files", new String[] {column}, w, args.toArray(new String[0]), null, null, null)) {
            if (id(uri) == null || !c.moveToFirst()) throw new FileNotFoundException("No item " + uri);
            return c.getString(0);
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(new File(column(uri, "_data")), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        try {
            return id(uri) == null ? "vnd.android.cursor.dir/" + uri.getPathSegments().get(1) : column(uri, "mime_type");
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /** Adds a JPEG of the bitmap and its row (with width/height) under relativePath, e.g. "DCIM/". */
    public static Uri addImage(Context context, String relativePath, String name, Bitmap bitmap) throws IOException {
        ContentValues v = new ContentValues();
        v.put("width", bitmap.getWidth());
        v.put("height", bitmap.getHeight());
        return add(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, relativePath, name, "image/jpeg", v, bitmap, null);
    }

    /** Adds a video file holding the given bytes and its row with the given duration. */
    public static Uri addVideo(Context context, String relativePath, String name, byte[] bytes, long durationMs)
            throws IOException {
        ContentValues v = new ContentValues();
        v.put("duration", durationMs);
        return add(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, relativePath, name, "video/mp4", v, null, bytes);
    }

    private static Uri add(Context context, Uri table, String relativePath, String name, String mime, ContentValues v,
            Bitmap bitmap, byte[] bytes) throws IOException {
        v.put("relative_path", relativePath);
        v.put("_display_name", name);
        v.put("mime_type", mime);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(table, v);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            if (bitmap != null) bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            else out.write(bytes);
        }
        return uri;
    }
}
