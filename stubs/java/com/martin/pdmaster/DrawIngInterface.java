/* Stand-in for the PathDrawingView library's listener (the library is not served). */
package com.martin.pdmaster;

public interface DrawIngInterface {
    /** true when the outline starts drawing itself, false when it has finished. */
    void DrawingLinsener(boolean isDrawing);
}
