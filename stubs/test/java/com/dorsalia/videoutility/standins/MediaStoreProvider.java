// Stand-in for a device part that Robolectric leaves out (used by the tests and the start
// example): the device's MediaStore content provider (authority "media") for the app's video and
// image queries. Its rows are the real files under external storage, read again at each call.
// Plain Java: Robolectric has no native SQLite on Linux Arm. Install it with
// DeviceStandIns.install().
package com.dorsalia.videoutility.standins;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * MediaStore.Video.Media.EXTERNAL_CONTENT_URI and MediaStore.Images.Media.EXTERNAL_CONTENT_URI:
 * query, update and delete. Files are found as the media scanner finds them (hidden folders and
 * folders with a .nomedia file skipped). A selection is terms joined by AND, each `column = ?`,
 * `column > ?`, `column LIKE ?` or `column = <number>`, compared as SQLite does (numbers as
 * numbers, LIKE with % and _ and without ASCII case); a sort order is one `column [ASC|DESC]`.
 */
public class MediaStoreProvider extends ContentProvider {

    private static final List<String> COLUMNS = Arrays.asList("_id", "_data", "_size",
            "_display_name", "title", "datetaken", "bucket_id", "bucket_display_name");
    private static final int DATA = 1;
    private static final List<String> VIDEO = Arrays.asList("mp4", "m4v", "3gp", "3gpp", "3g2",
            "mkv", "webm", "avi", "mov", "ts", "mpg", "mpeg", "flv", "wmv");
    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp",
            "webp", "heic", "heif");
    private static final Pattern TERM =
            Pattern.compile("\\s*(\\w+)\\s*(=|>|like)\\s*(\\?|-?\\d+)\\s*", Pattern.CASE_INSENSITIVE);
    private static final Pattern SORT =
            Pattern.compile("\\s*(\\w+)(?:\\s+(asc|desc))?\\s*", Pattern.CASE_INSENSITIVE);

    /** _id by path: a file keeps its id while it is there, and through an update of _data. */
    private final Map<String, Long> ids = new HashMap<>();
    /** Values the app set with update, by path, then by column. */
    private final Map<String, Map<String, String>> updated = new HashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        String[] names = projection != null ? projection : COLUMNS.toArray(new String[0]);
        int[] columns = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            columns[i] = column(names[i]);
        }
        List<Object[]> rows = select(rows(uri, false), selection, selectionArgs);
        if (sortOrder != null && !sortOrder.trim().isEmpty()) {
            Matcher m = SORT.matcher(sortOrder);
            if (!m.matches()) {
                throw new IllegalArgumentException("The MediaStore stand-in cannot sort by: " + sortOrder);
            }
            final int column = column(m.group(1));
            final int sign = "desc".equalsIgnoreCase(m.group(2)) ? -1 : 1;
            Collections.sort(rows, (a, b) -> sign * compare(a[column], b[column]));
        }
        MatrixCursor cursor = new MatrixCursor(names, rows.size());
        for (Object[] row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < values.length; i++) {
                values[i] = row[columns[i]];
            }
            cursor.addRow(values);
        }
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /** Changes _data, _display_name and title; the app has already renamed the file itself. */
    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        for (String key : values.keySet()) {
            if (!Arrays.asList("_data", "_display_name", "title").contains(key)) {
                throw new IllegalArgumentException("The MediaStore stand-in cannot update " + key);
            }
        }
        List<Object[]> rows = select(rows(uri, true), selection, selectionArgs);
        for (Object[] row : rows) {
            String from = (String) row[DATA];
            String to = values.containsKey("_data")
                    ? new File(values.getAsString("_data")).getAbsolutePath() : from;
            Map<String, String> set = updated.remove(from);
            set = set != null ? set : new HashMap<String, String>();
            for (String key : values.keySet()) {
                if (!key.equals("_data")) {
                    set.put(key, values.getAsString(key));
                }
            }
            ids.put(to, ids.remove(from)); // the row keeps its id at the new path
            updated.put(to, set);
        }
        notifyChange(uri, rows.size());
        return rows.size();
    }

    /** Removes the rows and, as a modern device does, their files. */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<Object[]> rows = select(rows(uri, true), selection, selectionArgs);
        for (Object[] row : rows) {
            String path = (String) row[DATA];
            ids.remove(path);
            updated.remove(path);
            new File(path).delete();
        }
        notifyChange(uri, rows.size());
        return rows.size();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("The MediaStore stand-in does not insert");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private void notifyChange(Uri uri, int count) {
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    /**
     * The table's rows in _id order, one for each media file now under external storage; with
     * gone, also the rows whose file just went away (the app deletes or renames a file first,
     * then deletes or updates its row). Without it, those rows are dropped.
     */
    private List<Object[]> rows(Uri uri, boolean gone) {
        List<String> types;
        if (MediaStore.Video.Media.EXTERNAL_CONTENT_URI.equals(uri)) {
            types = VIDEO;
        } else if (MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(uri)) {
            types = IMAGE;
        } else {
            throw new IllegalArgumentException("Unknown URL: " + uri);
        }
        Set<String> paths = new TreeSet<>();
        scan(Environment.getExternalStorageDirectory(), types, paths);
        for (String path : new ArrayList<>(ids.keySet())) {
            if (!paths.contains(path) && types.contains(extension(new File(path)))) {
                if (gone) {
                    paths.add(path);
                } else {
                    ids.remove(path);
                    updated.remove(path);
                }
            }
        }
        List<Object[]> rows = new ArrayList<>();
        for (String path : paths) {
            rows.add(row(path));
        }
        Collections.sort(rows, (a, b) -> compare(a[0], b[0]));
        return rows;
    }

    private static void scan(File dir, List<String> types, Set<String> out) {
        File[] files = dir.listFiles();
        if (files == null || new File(dir, ".nomedia").exists()) {
            return;
        }
        for (File f : files) {
            if (f.getName().startsWith(".") || Files.isSymbolicLink(f.toPath())) {
                continue;
            }
            if (f.isDirectory()) {
                scan(f, types, out);
            } else if (types.contains(extension(f))) {
                out.add(f.getAbsolutePath());
            }
        }
    }

    private static String extension(File f) {
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** A row's values in COLUMNS order, from the file (and what an update set). */
    private Object[] row(String path) {
        Long id = ids.get(path);
        if (id == null) {
            id = nextId++;
            ids.put(path, id);
        }
        File f = new File(path);
        File dir = f.getParentFile();
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        Object[] row = {id, path, f.length(), name, dot > 0 ? name.substring(0, dot) : name,
            f.lastModified(), (long) dir.getPath().toLowerCase(Locale.ROOT).hashCode(),
            dir.getName()};
        Map<String, String> set = updated.get(path);
        if (set != null) {
            for (Map.Entry<String, String> e : set.entrySet()) {
                row[COLUMNS.indexOf(e.getKey())] = e.getValue();
            }
        }
        return row;
    }

    private static int column(String name) {
        int i = COLUMNS.indexOf(name.trim().toLowerCase(Locale.ROOT));
        if (i < 0) {
            throw new IllegalArgumentException("no such column: " + name);
        }
        return i;
    }

    /** The rows the selection keeps; a `?` takes the next argument, as text. */
    private static List<Object[]> select(List<Object[]> rows, String selection, String[] args) {
        String[] terms = selection == null || selection.trim().isEmpty() ? new String[0]
                : selection.trim().split("(?i)\\s+and\\s+");
        int used = 0;
        for (String term : terms) {
            Matcher m = TERM.matcher(term);
            if (!m.matches()) {
                throw new IllegalArgumentException("The MediaStore stand-in cannot take the selection: "
                        + selection);
            }
            int column = column(m.group(1));
            boolean greater = m.group(2).equals(">");
            String value = m.group(3);
            if (value.equals("?")) {
                value = args != null && used < args.length ? args[used] : null;
                used++;
            }
            Pattern like = m.group(2).equalsIgnoreCase("like") && value != null ? like(value) : null;
            List<Object[]> kept = new ArrayList<>();
            for (Object[] row : rows) {
                Object cell = row[column];
                if (cell == null || value == null) {
                    continue; // NULL matches nothing
                }
                if (like != null ? like.matcher(cell.toString()).matches()
                        : greater ? compare(cell, value) > 0 : compare(cell, value) == 0) {
                    kept.add(row);
                }
            }
            rows = kept;
        }
        if (args != null && args.length > used) {
            throw new IllegalArgumentException("Too many bind arguments.  " + args.length
                    + " arguments were provided but the statement needs " + used + " arguments.");
        }
        return rows;
    }

    /** SQL LIKE: % any run, _ one character, ASCII letters in either case. */
    private static Pattern like(String pattern) {
        StringBuilder regex = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    }

    /**
     * Orders two values as SQLite does: NULL first, then numbers (a number column against text
     * that is a number compares as numbers), then text.
     */
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Long && b instanceof String) {
            try {
                return BigDecimal.valueOf((Long) a).compareTo(new BigDecimal(((String) b).trim()));
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        if (a instanceof Long && b instanceof Long) {
            return Long.compare((Long) a, (Long) b);
        }
        return a.toString().compareTo(b.toString());
    }
}
