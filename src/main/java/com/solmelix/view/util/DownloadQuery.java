/*
 * Reads one download's byte counts and status from a DownloadManager cursor and fills -1 for
 * anything not found. queryStatus returns the status slot of that same query.
 */
package com.solmelix.view.util;

import android.app.DownloadManager;
import android.database.Cursor;

public class DownloadQuery {
    private DownloadManager downloadManager;

    public DownloadQuery(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /** {bytes so far, total bytes, status}; -1 each while the download is unknown. */
    public int[] getBytesAndStatus(long downloadId) {
        // These defaults stay -1 when the query returns null or no row, as for an unknown id.
        int[] result = {-1, -1, -1};
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result[0] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                result[1] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                result[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
        return result;
    }

    public int queryStatus(long downloadId) {
        return getBytesAndStatus(downloadId)[2];
    }
}
